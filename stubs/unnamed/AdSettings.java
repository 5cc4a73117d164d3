package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the mobile ads SDK's entry point (the SDK is not available here). It initialises at once,
 * keeps the request configuration it is given, and loads no ad: no app-open ad is ever available.
 */
public final class AdSettings {
    public static final AdSettings instance = new AdSettings();
    public static final AdSettings INSTANCE = instance;

    public volatile AdRequestConfig requestConfiguration;

    public void initialize(Context context, String appId, Runnable onComplete) {
        Log.d("AdSettings", "Ads stand-in initialised; no ad will load");
        onComplete.run();
    }

    public void preloadAppOpenAd(String adUnitId) {
        Log.d("AdSettings", "Ads stand-in: no app open ad loaded for " + adUnitId);
    }

    public boolean isAdAvailable(String adUnitId) {
        return false;
    }

    public AppOpenAd pollAppOpenAd(String adUnitId) {
        return null;
    }
}
