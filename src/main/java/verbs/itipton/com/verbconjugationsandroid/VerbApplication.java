/*
 * Runs once per process start, before any activity is created, to apply saved settings and start
 * background work. It reads one preferences file to set the night mode, fill in a missing tense
 * label style and turn analytics collection off when it is disallowed. It then starts the
 * age-category request, ads setup and the app-open manager. Without the pro unlock, and when
 * AppUtils2.isAmazonDevice is false, it runs or queues a task on the RetryScheduler. It also
 * registers content observers once per process, schedules the practice reminder and attaches a
 * process lifecycle observer.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AgeSignalUtils;
import unnamed.AnalyticsCollector;
import unnamed.AppHelpers;
import unnamed.AppOpenManager;
import unnamed.AppUtils2;
import unnamed.AdsInitializer;
import unnamed.CompositeRunnable;
import unnamed.ContextRunnable;
import unnamed.DispatchTask;
import unnamed.ErrorUtils;
import unnamed.ProcessObserver;
import unnamed.RetryScheduler;
import unnamed.SetConsentTask;
import unnamed.SyncUserData;
import unnamed.TaskQueue;
import unnamed.TaskRunnable;
import unnamed.TypedContentObserver;

public class VerbApplication extends Application {

    public AppOpenManager appOpenManager;

    public static final int ZERO_VALUE;

    @Override
    public final void onCreate() {
        super.onCreate();

        Context context = this;
        String prefsName = AppUtils2.getPrefsName(context);
        SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // Empty when unset. Any value other than the four listed maps to ZERO_VALUE, and then
        // setDefaultNightMode is not called, leaving AppCompat's default in place.
        String nightMode = prefs.getString("night_mode_language", "");
        int modeValue;
        switch (nightMode) {
            case "AUTO", "FOLLOW_SYSTEM" -> modeValue = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            case "NO" -> modeValue = AppCompatDelegate.MODE_NIGHT_NO;
            case "YES" -> modeValue = AppCompatDelegate.MODE_NIGHT_YES;
            default -> modeValue = ZERO_VALUE;
        }
        boolean hasMode = modeValue != ZERO_VALUE;
        if(hasMode) {
            AppCompatDelegate.setDefaultNightMode(modeValue);
        }

        // A missing or unrecognised style parses to ZERO_VALUE and is replaced from the
        // descriptions_translated flag: true or absent gives style 1, false gives style 2, stored
        // back in its string form.
        int parsed = ErrorUtils.parseLabelStyle(prefs.getString("tense_label_style", null));
        boolean isDefault = parsed == ZERO_VALUE;
        if(isDefault) {
            boolean translated = prefs.getBoolean("descriptions_translated", true);
            int style = translated ? 1 : 2;
            String styleStr = ErrorUtils.labelStyleToString(style);
            prefs.edit().putString("tense_label_style", styleStr).apply();
        }

        boolean allowAnalytics = prefs.getBoolean("allow_analytics", true);
        boolean deniedAnalytics = !allowAnalytics;
        // Only a false consent is pushed here; when analytics are allowed, nothing is set.
        if(deniedAnalytics) {
            AnalyticsCollector collector = FirebaseAnalytics.getInstance(context).a;
            collector.runTask(new SetConsentTask(collector, Boolean.FALSE));
        }

        AgeSignalUtils.requestAgeCategory(context).thenRun(new DispatchTask(context, (byte) 27));

        AdsInitializer.initializeAdMob(context);

        appOpenManager = new AppOpenManager(this);

        boolean isProUnlocked = AppUtils2.isProUnlocked(context);
        boolean isAmazonDevice = AppUtils2.isAmazonDevice(context);
        boolean proLocked = !isProUnlocked;
        boolean notAmazon = !isAmazonDevice;
        boolean shouldRetry = proLocked && notAmazon;
        if(shouldRetry) {
            RetryScheduler scheduler = RetryScheduler.getInstance(context);
            DispatchTask callback = new DispatchTask(null, (byte) 18);
            TaskRunnable task = new TaskRunnable(scheduler, callback, (byte) 0);
            TaskQueue queue = (TaskQueue) scheduler.queue;
            // Run right away when the queue is ready, otherwise defer until it is
            if (queue.isReady()) {
                task.run();
            } else {
                queue.post(new CompositeRunnable(task, callback, (byte) 24));
            }
        }

        // Locking on the class and checking userDataStore makes this registration happen once per
        // process. One observer instance is registered for both provider URIs, and the initial
        // ContextRunnable is queued once on syncExecutor.
        synchronized (SyncUserData.class) {
            if (SyncUserData.userDataStore == null) {
                Context applicationContext = getApplicationContext();
                // The observer's Handler is bound to the main looper, so its change callbacks are
                // delivered on the main thread.
                SyncUserData.userDataStore = new TypedContentObserver(new Handler(Looper.getMainLooper()), applicationContext);
                ContentResolver contentResolver = applicationContext.getContentResolver();
                contentResolver.registerContentObserver(VerbContentProvider.contentUri, true, SyncUserData.userDataStore);
                contentResolver.registerContentObserver(VerbContentProvider.alternateContentUri, true, SyncUserData.userDataStore);
                SyncUserData.syncExecutor.execute(new ContextRunnable(applicationContext, (byte) 3));
            }
        }

        AppHelpers.schedulePracticeReminder(context);

        LifecycleOwner processLifecycle = ProcessLifecycleOwner.get();
        processLifecycle.getLifecycle().addObserver(new ProcessObserver(context));
    }

    static {
        ZERO_VALUE = 0;
    }
}
