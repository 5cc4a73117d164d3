package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's loaded interstitial (the practice session's end-of-session ad). The ads
 * stand-in loads nothing, so no instance is ever made; show does nothing.
 */
public class PendingAd {
    public void show(Activity activity) {
    }
}
