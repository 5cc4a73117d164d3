/*
 * Sets up the mobile ads SDK once per process and gates ad work until ads are ready.
 * initializeAdMob starts SDK initialization on a new background thread, and the InitCallback it is
 * given gets the application context. runWhenReady queues tasks in pendingTasks while
 * mainThreadReady is false, and runs them on the main thread once it is true. applyAgeSignals
 * builds the request configuration from the cached age category before ads are requested.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdsInitializer {
    public static final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Set the first time every precondition in initializeAdMob passes, so the SDK is initialized
     * at most once per process.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static volatile boolean mainThreadReady = false;

    public static final List<String> testDeviceIds =
    Arrays.asList(
        ""
    );

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initializeAdMob(Context ctx) {
        // getAndSet comes last so a failed WebView or network check does not use up the one-time
        // flag; a later call can still initialize.
        if (!AppUtils2.hasWebViewProvider()
                || !NetworkRetryState.get(ctx).canRequestAds()
                || initialized.getAndSet(true)) {
            return;
        }
        // The background thread and callback keep the application context, not the context passed
        // in.
        Context appCtx = ctx.getApplicationContext();
        String appId = appCtx.getString(R.string.admob_app_id);
        new Thread(() -> AdSettings.instance.initialize(appCtx, appId, new InitCallback(appCtx))).start();
    }

    /**
     * Runs the task on the main thread once ads are ready; until then it is queued.
     *
     * @param task the ad-related code to run
     */
    public static void runWhenReady(Runnable task) {
        // The lock covers the check and the add together, so a task is never queued just after the
        // ready flag is read; running or posting the task happens outside the lock.
        synchronized (AdsInitializer.class) {
            if (!mainThreadReady) {
                pendingTasks.add(task);
                return;
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Sets the age-restricted treatment of the ads request configuration from the
     * cached age category, requesting the category when none is known yet.
     *
     * @param application the Application context
     */
    public static void applyAgeSignals(Context application) {
        AgeCategory cached =
            AgeSignalUtils.loadCachedCategory(application);
            // If nothing is persisted, the in-memory category is used; if that is null too, a
            // request is started and UNKNOWN is used for now. For example, both null gives UNKNOWN
            // and therefore CHILD treatment.
            if (cached == null) {
                if (AgeSignalUtils.cachedAgeCategory != null) {
                    cached = AgeSignalUtils.cachedAgeCategory;
                } else {
                    AgeSignalUtils.requestAgeCategory(application);
                    cached = AgeCategory.UNKNOWN;
                }
            }

        AgeRestrictedTreatment treatment;
        // Both CHILD and UNKNOWN lead to CHILD treatment, so a missing category is handled as the
        // stricter case.
        if (cached != AgeCategory.CHILD && cached != AgeCategory.UNKNOWN) {
            treatment = AgeRestrictedTreatment.UNSPECIFIED;
            Log.d("AgeSignalsManager",
            "Setting UNSPECIFIED age-restricted treatment for ads (" + cached + ")");
        } else {
            treatment = AgeRestrictedTreatment.CHILD;
            Log.d("AgeSignalsManager",
            "Setting CHILD age-restricted treatment for ads (" + cached + ")");
        }

        ArrayList deviceIds = new ArrayList<>(Arrays.asList(""));
        deviceIds.clear();
        // The config gets a new list holding testDeviceIds plus one more entry, so the static list
        // is not handed over.
        deviceIds.addAll(testDeviceIds);
        deviceIds.add("");
        AdRequestConfig requestConfig = new AdRequestConfig(
                MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED,
            deviceIds,
            AdConfigOption.DEFAULT,
            treatment
        );
        // Throws NullPointerException if AdSettings.instance is null, before the field is
        // assigned.
        AdSettings.instance.getClass();
        AdSettings.instance.requestConfiguration = requestConfig;
    }
}
