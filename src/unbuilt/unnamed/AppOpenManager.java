/*
 * Decides, each time c is called, whether to show an app open ad, and otherwise calls preloadAd to
 * start loading one. Both paths need reward ads active and APP_OPEN_ENABLED consent, and both skip
 * the first launch. preloadAd sets isLoading before passing the load request to
 * AdsInitializer.runWhenReady. c shows an ad only when isLoading is true, so preloadAd must have
 * run earlier. The last shown times are read from shared preferences.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import com.itipton.spanishverbs.pro.R;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import verbs.itipton.com.verbconjugationsandroid.VerbApplication;

public final class AppOpenManager implements x70, Application.ActivityLifecycleCallbacks {
    // The ads SDK calls of the first commit, now made through the ads stand-in (stubs/unnamed/AdSettings).
    public final void preloadAd() {
        String adUnitId;
        // The consent lookup runs only when reward ads are active; otherwise the gate is false.
        // The isLoading check stops a second load from starting while one is already pending.
        if ((AppUtils2.isRewardAdActive(this.application) ? ((Boolean) ConsentStatus.get(AdConsentKey.APP_OPEN_ENABLED)).booleanValue() : false) && !this.isFirstLaunch && !this.isLoading) {
            long timeUntilNextAd = getTimeUntilNextAd();
            // 12600000 ms is 210 minutes. An ad due in 200 minutes starts loading now; one due in
            // 240 minutes is only logged.
            if (timeUntilNextAd <= 12600000) {
                this.isLoading = true;
                adUnitId = getAdUnitId();
                adUnitId.getClass();
                AdsInitializer.runWhenReady(new MultiTaskRunnable(adUnitId, new AdRequestCallback(new AdRequestParams(adUnitId, new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null)), new LoadCallback((byte) 14), (byte) 2));
                return;
            }
            // Integer division truncates, so 12659999 ms logs as 210 minutes.
            Log.d("AppOpenManager", "Next app open ad can't show for " + (timeUntilNextAd / 60000) + " minutes; not preloading yet.");
        }
    }

    @Override
    public final void c(f51 lifecycleOwner) {
        if (AppUtils2.isRewardAdActive(this.application) ? ((Boolean) ConsentStatus.get(AdConsentKey.APP_OPEN_ENABLED)).booleanValue() : false) {
            if (this.isFirstLaunch) {
                Log.d("AppOpenManager", "First launch; no app open ad.");
            } else {
                // An APP_OPEN_HOURS value of zero or less turns this gap off, and a stored time of
                // 0 means no ad has been shown. With 4 hours and a last show 3 hours ago, 10800000
                // < 14400000, so the ad is held back and a preload starts.
                long longValue = ((Long) ConsentStatus.get(AdConsentKey.APP_OPEN_HOURS)).longValue();
                long j;
                if (longValue > 0 && (j = getPrefs().getLong("app_open_last_shown", 0L)) != 0
                        && new Date().getTime() - j < longValue * 3600000) {
                    Log.d("AppOpenManager", "Inside the app_open_hours gap; not showing.");
                    preloadAd();
                } else {
                    long j2 = getPrefs().getLong("last_ad_shown_time", 0L);
                    // 600000 ms is ten minutes, counted from the last_ad_shown_time preference.
                    if (j2 != 0 && new Date().getTime() - j2 < 600000) {
                        Log.d("AppOpenManager", "Within 10 minutes of another full-screen ad; not showing.");
                        preloadAd();
                    } else if (!isAdShowing && this.isLoading && AdsInitializer.mainThreadReady) {
                        String adUnitId = getAdUnitId();
                        AdManager.INSTANCE.getClass();
                        adUnitId.getClass();
                        AdSettings.INSTANCE.getClass();
                        ads_mobile_sdk.dw2 adSource = (ads_mobile_sdk.dw2) ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).J1.get();
                        AdLoadManager adLoadManager = ads_mobile_sdk.a83.b;
                        adSource.getClass();
                        ads_mobile_sdk.my3 callbackFlow = new ads_mobile_sdk.my3();
                        ads_mobile_sdk.cl appOpenAdWrapper = null;
                        // The Boolean result of this first task decides whether the loaded ad is
                        // fetched or a new preload starts.
                        if (((Boolean) Checks.exec(callbackFlow, new AdUnitTask(adSource, adUnitId, null, (byte) 4))).booleanValue()) {
                            String adUnitId2 = getAdUnitId();
                            adUnitId2.getClass();
                            ads_mobile_sdk.dw2 adSource2 = (ads_mobile_sdk.dw2) ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).J1.get();
                            adSource2.getClass();
                            ads_mobile_sdk.xl1 loadedAd = (ads_mobile_sdk.xl1) Checks.exec(new ads_mobile_sdk.my3(),
                                    new ads_mobile_sdk.h6(adSource2, adUnitId2, null, (byte) 2));
                            // If no loaded ad comes back, nothing is shown and this branch starts
                            // no preload.
                            if (loadedAd != null) {
                                appOpenAdWrapper = new ads_mobile_sdk.cl(loadedAd);
                            }
                            if (appOpenAdWrapper != null) {
                                this.appOpenAd = appOpenAdWrapper;
                                Log.d("AppOpenManager", "Will show ad.");
                                AdShowCallback adShowCallback = new AdShowCallback(this);
                                ads_mobile_sdk.cl cl = this.appOpenAd;
                                // The show callback is attached before the ad is shown, so it is
                                // in place when the ad appears. currentActivity must be non-null,
                                // or getClass throws.
                                cl.c.setValue(cl, ads_mobile_sdk.cl.e[0], adShowCallback);
                                ads_mobile_sdk.cl cl2 = this.appOpenAd;
                                Activity activity = this.currentActivity;
                                cl2.getClass();
                                activity.getClass();
                                cl2.b.a(activity);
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
        // This is logged on every call, whichever branch ran.
        Log.d("AppOpenManager", "onStart");
    }
}
