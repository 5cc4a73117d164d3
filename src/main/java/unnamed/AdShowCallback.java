package unnamed;

/** Full-screen events of the app-open ad: records when it showed, and preloads the next one once it is closed. */
public final class AdShowCallback implements AppOpenAd.Callback {
    public final AppOpenManager manager;

    public AdShowCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowed() {
        AppOpenManager.isAdShowing = true;
        long now = System.currentTimeMillis();
        manager.getPrefs().edit().putLong("app_open_last_shown", now).putLong("last_ad_shown_time", now).apply();
    }

    @Override
    public void onAdDismissed() {
        AppOpenManager.isAdShowing = false;
        manager.appOpenAd = null;
        manager.isLoading = false;
        manager.preloadAd();
    }
}
