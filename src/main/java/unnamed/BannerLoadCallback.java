package unnamed;

import android.util.Log;

import java.util.function.Consumer;

import verbs.itipton.com.verbconjugationsandroid.MoreAppsActivity;

/**
 * The answer to a banner load of a conjugations page (kind 1), a list tab (kind 12 verbs, 19
 * favourites, 21 history) or of More apps (kind 27). A loaded banner shows in its view; without one,
 * More apps may ask again on its next resume, and a list tab waits for its next view.
 */
public final class BannerLoadCallback implements Consumer<AdBannerView> {
    public final Object host;
    public final byte kind;

    public BannerLoadCallback(Object host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void accept(AdBannerView banner) {
        if (kind == 1) {
            ((AdController) host).loading = false;
        }
        if (banner != null) {
            return;
        }
        Log.d("VERBS", "Banner ad failed to load (no fill), kind " + kind);
        if (kind == 27) {
            ((MoreAppsActivity) host).adLoading = false;
        }
    }
}
