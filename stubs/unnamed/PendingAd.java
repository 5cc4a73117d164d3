package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

/**
 * Stand-in for the ads SDK's loaded interstitial (the home screen's and the practice session's). The
 * ads stand-in loads nothing, so no instance is ever made; show does nothing.
 */
public class PendingAd {
    public LifecycleListener callback;

    /** Loads an interstitial for the request: none is available, so the answer is at once "no ad". */
    public static void load(Context context, AdRequestParams request, Consumer<PendingAd> callback) {
        callback.accept(null);
    }

    public void show(Activity activity) {
    }
}
