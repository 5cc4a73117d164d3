/*
 * Decides on each return of the app to the foreground whether to show an app-open ad, and
 * otherwise starts loading one for later. The constructor works out the first-launch flag from
 * shared preferences and registers this object for both activity callbacks and process lifecycle
 * events. The activity callbacks keep currentActivity pointing at the latest started or resumed
 * activity, which onStart then passes to the ad's show call. Showing requires reward ads to be
 * active with APP_OPEN_ENABLED, a launch that is not the first, no app-open ad within the
 * configured hours gap, and no full-screen ad in the last 10 minutes.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import com.itipton.spanishverbs.pro.R;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import verbs.itipton.com.verbconjugationsandroid.VerbApplication;

public final class AppOpenManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; onStart reads it and will not start a second ad
     * while it is true.
     */
    public static boolean isAdShowing = false;
    /**
     * Cleared by onActivityDestroyed for any activity, so it can be null when onStart runs.
     */
    public Activity currentActivity;
    /**
     * Computed once in the constructor, so it stays true for the whole first process run.
     */
    public final boolean isFirstLaunch;
    /**
     * Set by preloadAd once a load is requested; onStart only tries to show an ad while it is
     * true, and preloadAd will not request another load while it is true.
     */
    public boolean isLoading = false;
    public final VerbApplication application;
    public AppOpenAd appOpenAd = null;

    public AppOpenManager(VerbApplication application) {
        this.application = application;
        // The flag must be read before the write below, or every launch would count as a repeat
        // launch.
        this.isFirstLaunch = !getPrefs().getBoolean("app_open_has_launched_before", false);
        getPrefs().edit().putBoolean("app_open_has_launched_before", true).apply();
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final SharedPreferences getPrefs() {
        return this.application.getSharedPreferences(AppUtils2.getPrefsName(this.application), Context.MODE_PRIVATE);
    }

    /**
     * Returns the milliseconds until both waits have passed. Example: a 4-hour gap with the last
     * app-open ad 1 hour ago leaves 10,800,000 ms, and a full-screen ad 2 minutes ago leaves
     * 480,000 ms, so the result is 10,800,000.
     */
    public final long getTimeUntilNextAd() {
        long currentTime = new Date().getTime();
        long gapHours = ConsentStatus.get(AdConsentKey.APP_OPEN_HOURS).longValue();
        long lastAppOpenShown = getPrefs().getLong("app_open_last_shown", 0L);
        long lastAdShown = getPrefs().getLong("last_ad_shown_time", 0L);
        // An hour is 3,600,000 ms; the result is 0 if the gap is not positive or no app-open ad
        // was ever recorded.
        long max = (gapHours <= 0 || lastAppOpenShown <= 0) ? 0L : Math.max(0L, (lastAppOpenShown + (gapHours * 3600000)) - currentTime);
        // 600,000 ms is 10 minutes after any full-screen ad, and the larger of the two waits wins.
        return lastAdShown > 0 ? Math.max(max, (lastAdShown + 600000) - currentTime) : max;
    }

    public final void preloadAd() {
        String adUnitId;
        if ((AppUtils2.isRewardAdActive(this.application) ? ((Boolean) ConsentStatus.get(AdConsentKey.APP_OPEN_ENABLED)).booleanValue() : false) && !this.isFirstLaunch && !this.isLoading) {
            long timeUntilNextAd = getTimeUntilNextAd();
            // 12,600,000 ms is 3.5 hours, so a 3-hour wait starts a load, while a 4-hour wait only
            // logs "240 minutes".
            if (timeUntilNextAd <= 12600000) {
                this.isLoading = true;
                adUnitId = getAdUnitId();
                adUnitId.getClass();
                // The load request waits until the ads SDK reports that it is ready.
                AdsInitializer.runWhenReady(() -> AdSettings.instance.preloadAppOpenAd(adUnitId));
                return;
            }
            Log.d("AppOpenManager", "Next app open ad can't show for " + (timeUntilNextAd / 60000) + " minutes; not preloading yet.");
        }
    }

    public final String getAdUnitId() {
        // While a debugger is attached, the unit id is empty instead of the value from resources.
        if (Debug.isDebuggerConnected()) {
            return "";
        }
        return this.application.getString(R.string.app_open_ad_unit_id);
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        if (AppUtils2.isRewardAdActive(this.application) ? ((Boolean) ConsentStatus.get(AdConsentKey.APP_OPEN_ENABLED)).booleanValue() : false) {
            if (this.isFirstLaunch) {
                Log.d("AppOpenManager", "First launch; no app open ad.");
            } else {
                long gapHours = ConsentStatus.get(AdConsentKey.APP_OPEN_HOURS).longValue();
                long lastAppOpenShown;
                // A stored time of 0 means no app-open ad was ever recorded, so the hours gap is
                // skipped.
                if (gapHours > 0 && (lastAppOpenShown = getPrefs().getLong("app_open_last_shown", 0L)) != 0
                        && new Date().getTime() - lastAppOpenShown < gapHours * 3600000) {
                    Log.d("AppOpenManager", "Inside the app_open_hours gap; not showing.");
                    preloadAd();
                } else {
                    long lastAdShown = getPrefs().getLong("last_ad_shown_time", 0L);
                    if (lastAdShown != 0 && new Date().getTime() - lastAdShown < 600000) {
                        Log.d("AppOpenManager", "Within 10 minutes of another full-screen ad; not showing.");
                        preloadAd();
                    } else if (!isAdShowing && this.isLoading && AdsInitializer.mainThreadReady) {
                        String adUnitId = getAdUnitId();
                        adUnitId.getClass();
                        AdSettings.INSTANCE.getClass();
                        AppOpenAd appOpenAdWrapper = null;
                        if (AdSettings.INSTANCE.isAdAvailable(adUnitId)) {
                            String adUnitId2 = getAdUnitId();
                            adUnitId2.getClass();
                            appOpenAdWrapper = AdSettings.INSTANCE.pollAppOpenAd(adUnitId2);
                            if (appOpenAdWrapper != null) {
                                this.appOpenAd = appOpenAdWrapper;
                                Log.d("AppOpenManager", "Will show ad.");
                                AdShowCallback adShowCallback = new AdShowCallback(this);
                                this.appOpenAd.callback = adShowCallback;
                                Activity activity = this.currentActivity;
                                this.appOpenAd.getClass();
                                activity.getClass();
                                // This throws if currentActivity is null, because
                                // activity.getClass() above dereferences it.
                                this.appOpenAd.show(activity);
                            }
                        } else {
                            Log.d("AppOpenManager", "Can not show ad.");
                            preloadAd();
                        }
                    } else {
                        Log.d("AppOpenManager", "Can not show ad.");
                        preloadAd();
                    }
                }
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // This runs for any destroyed activity, even one that is not the current one.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
