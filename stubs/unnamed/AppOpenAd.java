package unnamed;

import android.app.Activity;

/** Stand-in for the ads SDK's loaded app-open ad (see AdSettings: none is ever loaded). */
public final class AppOpenAd {
    public Callback callback;

    /** Shows nothing: reports the ad as shown and dismissed. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowed();
            callback.onAdDismissed();
        }
    }

    public interface Callback {
        void onAdShowed();

        void onAdDismissed();
    }
}
