/*
 * Runs one of several unrelated background tasks, chosen by the kind byte, on three untyped slots
 * captured at construction. Each case casts the slots to the types that task needs: ad loading,
 * logging personalization choices to analytics, setting crash-report keys, loading emoji fonts,
 * scheduling requests, warming up WebView, handling touch events, and collecting request
 * parameters. Nothing is shared between runs except the objects held in the slots, so a wrong kind
 * or a wrong slot order fails with a ClassCastException inside run().
 */
package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.play.agesignals.AgeSignalsException;
import com.itipton.spanishverbs.pro.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.views.ProgressRingView;

public final class MultiTaskRunnable
implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final byte kind;
    /**
     * The slots are filled differently by the two constructors, so which slot holds which argument
     * depends on which constructor built the instance.
     */
    public final Object second;
    public final Object third;
    public final Object first;

    /**
     * Stores the arguments in order: first, second, third.
     */
    public MultiTaskRunnable(Object object, Object object2, Object object3, byte kind) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    /**
     * Because this overload is more specific, a Context in the third position selects it, and the
     * slots are rotated: the Context goes to first and the other two to second and third. Cases 11
     * and the default read the Context from first, so they must be built through this constructor.
     */
    public MultiTaskRunnable(Object object, Object object2, Context context, byte kind) {
        this.kind = kind;
        this.second = object;
        this.third = object2;
        this.first = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                String key = (String)this.first;
                AdRequestCallback adRequestCallback = (AdRequestCallback)this.second;
                AdLoadListener adLoadListener = (AdLoadListener)this.third;
                // These getClass calls do nothing with their result; they only fail with a
                // NullPointerException if the value is null.
                AdsInitializer.INSTANCE.getClass();
                AdsDispatcher.INSTANCE.getClass();
                ads_mobile_sdk.dw2 component = (ads_mobile_sdk.dw2)((ads_mobile_sdk.sg0)ads_mobile_sdk.z01.a()).J1.get();
                AdsScope scope = ads_mobile_sdk.a83.b;
                component.getClass();
                ((Boolean)Checks.runBlocking(new ads_mobile_sdk.my3(), new ads_mobile_sdk.lv2(component, key, adRequestCallback, adLoadListener, null))).getClass();
                return;
            }
            case 3: {
                PersonalizationLogger logger = (PersonalizationLogger)this.first;
                String key = (String)this.second;
                ConfigContainer container = (ConfigContainer)this.third;
                // The task logs a choice only when all of these hold: there is an analytics
                // connector, metadata and configs are non-empty, the metadata has an entry for the
                // key, and that entry has a non-empty choiceId. Otherwise it does nothing.
                PersonalizationState state = logger.state;
                AnalyticsConnector connector = (AnalyticsConnector)((ValueProvider)state.analyticsProvider).get();
                if (connector != null) {
                    JSONObject metadata = container.personalizationMetadata;
                    if (metadata.length() >= 1) {
                        JSONObject configs = container.configs;
                        if (configs.length() >= 1) {
                            JSONObject object = metadata.optJSONObject(key);
                            if (object != null) {
                                String choiceId = object.optString("choiceId");
                                if (!choiceId.isEmpty()) {
                                    Map loggedChoices;
                                    loggedChoices = (Map)state.loggedChoiceIds;
                                    // The check and the put share one lock, so two runs for the
                                    // same key cannot both log. For example, if "c1" is already
                                    // recorded for the key, the task returns at once; a different
                                    // id replaces it and is logged.
                                    synchronized (loggedChoices) {
                                        if (choiceId.equals(((Map)state.loggedChoiceIds).get(key))) {
                                            return;
                                        }
                                        ((Map)state.loggedChoiceIds).put(key, choiceId);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("", key);
                                    bundle.putString("arm_value", configs.optString(key));
                                    bundle.putString("personalization_id", object.optString("personalizationId"));
                                    // An entry without armIndex is logged as -1.
                                    bundle.putInt("arm_index", object.optInt("armIndex", -1));
                                    bundle.putString("group", object.optString("group"));
                                    AnalyticsLogger analyticsLogger = (AnalyticsLogger)connector;
                                    analyticsLogger.logEvent("", "personalization_assignment", bundle);
                                    Bundle idBundle = new Bundle();
                                    idBundle.putString("_fpid", choiceId);
                                    analyticsLogger.logEvent("", "", idBundle);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                CrashReporter reporter = (CrashReporter)this.first;
                String key = (String)this.second;
                String value = (String)this.third;
                CrashReporterCore core = reporter.core;
                core.getClass();
                try {
                    ((KeyValueStore)core.metadata.customKeys).put(key, value);
                }
                catch (IllegalArgumentException illegalArgumentException) {
                    // FLAG_DEBUGGABLE is bit 2 of ApplicationInfo.flags. A debuggable app rethrows
                    // the rejected key or value, and any other app, or a missing context, logs it
                    // and carries on.
                    Context context = core.context;
                    if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                        throw illegalArgumentException;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.",
                            null);
                }
                return;
            }
            case 6: {
                EmojiFontLoader fontLoader = (EmojiFontLoader)this.first;
                FontLoadCallback callback = (FontLoadCallback)this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)this.third;
                try {
                    // A null config throws inside the try, so it reaches the same catch as a load
                    // failure and is reported through onFailed.
                    FontProviderConfig config = EmojiFontConfigs.create(fontLoader.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader metadataLoader = (FontMetadataLoader)config.loader;
                    // The executor is handed over under the loader's lock before load starts, so
                    // the loader's work runs on this pool.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor;
                    }
                    config.loader.load(new FontLoadRelay(callback, threadPoolExecutor));
                }
                catch (Throwable throwable) {
                    callback.onFailed(throwable);
                    // On failure the pool is shut down because no load will use it.
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 10: {
                RetryScheduler retryScheduler = (RetryScheduler)this.first;
                ScheduledRequest request = (ScheduledRequest)this.second;
                RequestCallback callback = (RequestCallback)this.third;
                ((RequestExecutor)retryScheduler.executor).execute(request, new TabSelectionListener(callback, (byte)10));
                return;
            }
            case 11: {
                WebViewWarmup warmup = (WebViewWarmup)this.second;
                ads_mobile_sdk.ra callback = (ads_mobile_sdk.ra)this.third;
                Context context = (Context)this.first;
                // The return value is discarded, and the call is made before either branch.
                WebView.getWebViewClassLoader();
                if (WebViewFlags.PRELOAD.isEnabled()) {
                    WebViewPreloader.INSTANCE.preload(warmup, new TabSelectionListener(callback, (byte)18));
                } else {
                    if (warmup.loadUserAgent) {
                        WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    }
                    // Without preloading, the callback is posted to the main looper, so it runs on
                    // the main thread after the optional user-agent lookup.
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(callback, (byte)28));
                }
                return;
            }
            case 12: {
                ads_mobile_sdk.al3 tracker = (ads_mobile_sdk.al3)this.first;
                ads_mobile_sdk.sv1 handler = (ads_mobile_sdk.sv1)this.second;
                MotionEvent motionEvent = (MotionEvent)this.third;
                try {
                    // handler.a may throw g44, which is reported through the tracker with code
                    // 15004 and -1L and is not rethrown.
                    handler.a(motionEvent);
                }
                catch (ads_mobile_sdk.g44 exception) {
                    ads_mobile_sdk.oy3 reporter = tracker.d;
                    ads_mobile_sdk.ir0 eventId = ads_mobile_sdk.ir0.EVENT_ID_UNSPECIFIED;
                    reporter.a.a(15004, -1L, exception, null);
                }
                finally {
                    // The event is recycled whether handling succeeds or fails, so it must not be
                    // kept or used after this task.
                    motionEvent.recycle();
                }
                return;
            }
            default: {
                ads_mobile_sdk.el3 el3 = (ads_mobile_sdk.el3)this.second;
                HashMap hashMap = (HashMap)this.third;
                Context context = (Context)this.first;
                ads_mobile_sdk.cr3 contributors = el3.g;
                contributors.getClass();
                // Contributions go into a fresh map first, so the contributors never see the
                // caller's map. putAll then overwrites any caller entries with the same keys.
                HashMap collected = new HashMap<>();
                for (ParamContributor contributor : (Set<ParamContributor>)contributors.a) {
                    contributor.contribute(collected);
                }
                hashMap.putAll(collected);
                // a_3 runs after the merge and before "ctx" is added, so it sees the contributed
                // entries but not the context put on the next lines.
                el3.a_3(hashMap);
                hashMap.put("", "");
                hashMap.put("ctx", context);
                return;
            }
        }
    }
}
