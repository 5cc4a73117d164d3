/*
 * Like its counterpart, each run() casts target and payload per kind and performs one action, and
 * here these cover starting the ads SDK, checking and starting a native ad request, recording
 * crash data, thread setup, future completion, outcome delivery, asset reading and a few view,
 * service and job steps. Several kinds need a fixed order: kind 4 releases its guard even when the
 * action throws, kind 6 accepts only one provide, and kind 24 unregisters its callback before
 * reporting. Crash values go through saveTruncatedValue, which writes to the metadata store and
 * queues the disk write outside the lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.SearchableInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.Debug;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.itipton.spanishverbs.pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicMarkableReference;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.MoreAppsActivity;
import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

// Runs one of several small tasks, selected by kind, on a target and a payload. Kinds 0, 2, 9, 10,
// 17, 18, 20, 21, 22, 28, the default kind and the start of 8 are in src/main/java; here stand the
// library kinds.
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch of run(); the two-argument constructor always sets it to 13.
     */
    public final byte kind;
    /**
     * Object the action works on, cast per kind, for example a CrashReporter for kinds 12 and 13
     * or a Guard for kind 4.
     */
    public final Object target;
    /**
     * Second argument of the action, for example the Throwable for kind 13 or the Runnable that
     * kinds 4, 14 and 27 run.
     */
    public final Object payload;

    /**
     * Creates a kind 13 task, so running it records this error as a non-fatal event for the
     * reporter's controller.
     */
    public DispatchRunnable(CrashReporter reporter, Throwable error) {
        kind = 13;
        Map map = Collections.EMPTY_MAP;
        target = reporter;
        payload = error;
    }

    /**
     * Cuts the value with a limit of 1024 and writes it only when it differs from the stored
     * reference; the same value passed twice causes no second disk write.
     */
    private final void saveTruncatedValue() {
        CrashReporter owner = (CrashReporter) target;
        String value = (String) payload;
        MetadataStore holder = owner.controller.metadata;
        String truncated = StringLimits.truncate(1024, value);
        synchronized ((AtomicMarkableReference) holder.storedValue) {
            String reference = (String) ((AtomicMarkableReference) holder.storedValue).getReference();
            // Null-safe equality: two nulls count as equal, and a null on one side only counts as
            // different.
            if (truncated == null ? reference == null : truncated.equals(reference)) {
                return;
            }
            ((AtomicMarkableReference) holder.storedValue).set(truncated, true);
        }
        ((WorkerQueue) ((Workers) holder.workers).diskWrite).submit(new DispatchTask(holder, (byte) 25));
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean searchable = true;
        switch (kind) {
            // Kind 1 starts the ads SDK for the app ID in target, using the context in payload,
            // with an unspecified maximum content rating, a single fixed device ID and the default
            // request mode.
            case 1: {
                String appId = (String) target;
                Context context = (Context) payload;
                // Throws a NullPointerException at once when the app ID is null, before any SDK
                // state changes.
                appId.getClass();
                Bundle bundle = new Bundle();
                ContentRating rating = ContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED;
                String[] deviceIds = {"B3EEABB8EE11C2BE770B684D95219ECB"};
                ArrayList list = new ArrayList<>(new ArrayCollection(deviceIds, true));
                RequestMode mode = RequestMode.DEFAULT;
                RequestConfig config = new RequestConfig(rating, list, mode, null);
                LoaderHelper loader = new LoaderHelper(appId, config, bundle);
                InitCallback callback = new InitCallback(context);
                AdSettings.instance.getClass();
                Context applicationContext = context.getApplicationContext();
                if (applicationContext instanceof Application) {
                    // compareAndSet lets only the first call ever start the background startup
                    // below; later calls, even from other threads, skip straight to the component
                    // lookup.
                    if (ads_mobile_sdk.z01.d.compareAndSet(false, true)) {
                        int sdkState = ads_mobile_sdk.n00.l;
                        int precision = DurationMath.precision;
                        ads_mobile_sdk.ax3 threadFactory = new ads_mobile_sdk.ax3("WebView");
                        // Core and maximum pool size are both 1 and the queue is unbounded, so
                        // work submitted to this executor runs one task at a time in submission
                        // order.
                        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, DurationMath.convert(0L, TimeScale.SECONDS),
                                TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
                        ExecutorDispatcher dispatcher = new ExecutorDispatcher(executor);
                        Equivalence.start(LanguageTable.from(new ScopeContext(dispatcher)), null,
                                new ads_mobile_sdk.br((Application) applicationContext, null, (byte) 21), 3);
                    }
                    ads_mobile_sdk.wo lazyHolder = ads_mobile_sdk.z01.b;
                    ads_mobile_sdk.pf2 factory = new ads_mobile_sdk.pf2(context, (Application) applicationContext, (byte) 4);
                    Object component;
                    // Creating the component under the holder's lock means two concurrent first
                    // calls build it once; the second caller reuses the stored instance.
                    synchronized (lazyHolder) {
                        component = lazyHolder.a;
                        if (component == null) {
                            component = factory.invoke();
                            lazyHolder.a = component;
                        }
                    }
                    ads_mobile_sdk.sg0 graph = (ads_mobile_sdk.sg0) (AdSettings) component;
                    ((ads_mobile_sdk.kc1) graph.d.get()).a = loader;
                    ads_mobile_sdk.c73 ratingHolder = (ads_mobile_sdk.c73) graph.U0.get();
                    ratingHolder.a.setValue(ratingHolder, ads_mobile_sdk.c73.b[0], config);
                    ads_mobile_sdk.jo1 initializer = (ads_mobile_sdk.jo1) graph.E3.get();
                    initializer.getClass();
                    Checks.submit(new ads_mobile_sdk.gf(initializer, callback, null, (byte) 2));
                    // Waits until no other thread holds the lock.
                    synchronized (Cancellation.lock) {
                    }
                } else {
                    // Without an Application context nothing is configured or started, and the
                    // init callback is never handed to the initializer.
                    Check.logError("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
                }
                return;
            }
            case 3:
                ((EventTarget) target).handle((EventData) payload);
                return;
            // Kind 4 always releases the guard through finally, even when the action throws; the
            // exception still propagates to the caller.
            case 4: {
                Guard guard = (Guard) target;
                Runnable action = (Runnable) payload;
                try {
                    action.run();
                } finally {
                    guard.release();
                }
                return;
            }
            case 5: {
                // Kind 5 does not release anything now; it posts a RegistrationCallback for the
                // resource to the owner's queue, where it runs later.
                RegistrationOwner owner = (RegistrationOwner) target;
                Releasable resource = (Releasable) payload;
                int state = RegistrationOwner.state;
                owner.queue.post(new RegistrationCallback(resource, owner));
                return;
            }
            // Kind 6 allows one provide: the first call swaps out the handler and sets the
            // delegate under the holder's lock, and any later call reaches stateError.
            case 6: {
                DeferredProvider holder = (DeferredProvider) target;
                ValueProvider value = (ValueProvider) payload;
                if (holder.delegate == DeferredProvider.NOT_PROVIDED) {
                    ProviderHandler handler;
                    synchronized (holder) {
                        handler = holder.handler;
                        holder.handler = null;
                        holder.delegate = value;
                    }
                    // The handler is called after the lock is released, so it does not run while
                    // holding the holder's monitor.
                    handler.onProvided(value);
                } else {
                    Check.stateError("provide() can be called only once.");
                }
                return;
            }
            // Kind 7 keeps providers unevaluated in pending until values exists, and after that
            // calls get() at once; both paths run under the holder's lock, so no provider is lost
            // while values changes from null.
            case 7: {
                LazySet holder = (LazySet) target;
                ValueProvider value = (ValueProvider) payload;
                synchronized (holder) {
                    if (holder.values == null) {
                        holder.pending.add(value);
                    } else {
                        holder.values.add(value.get());
                    }
                }
                return;
            }
            case 8: {
                // (the first lines of case 8 stand in src/main/java; the ads stand-in's NativeAd.load does
                // the SDK's native loading below)
                List adTypes = request.adTypes;
                List formatIds = request.customFormatIds;
                AdSize adSize = request.adSize;
                // Both lists must be non-null; a null list throws a NullPointerException here,
                // before any validation message is built.
                adTypes.getClass();
                formatIds.getClass();
                Object validation;
                // The checks run in order and the first match wins: empty types, custom native
                // without format IDs, banner only, then banner without a size. For example,
                // [BANNER] with a size is still rejected as banner-only, while [BANNER,
                // CUSTOM_NATIVE] with a format ID but no size gets the missing AdSize error.
                if (adTypes.isEmpty()) {
                    validation = new ads_mobile_sdk.m11("Native ad types cannot be empty.", 2);
                } else {
                    AdFormat customNative = AdFormat.CUSTOM_NATIVE;
                    if (adTypes.contains(customNative) && formatIds.isEmpty()) {
                        validation = new ads_mobile_sdk.m11("When requesting custom native ads, you must set at least one custom format ID.",
                                2);
                    } else {
                        AdFormat banner = AdFormat.BANNER;
                        if (adTypes.contains(banner) && adTypes.size() == 1) {
                            validation = new ads_mobile_sdk.m11("A native ad request for banner ads only is not allowed. Suggested action: Use BannerAd to request banner ads.",
                                    2);
                        } else if (adTypes.contains(banner) && adSize == null) {
                            validation = new ads_mobile_sdk.m11("When requesting a banner ad, you must set at least one AdSize. Suggested action: Call NativeRequest.setAdSizes() with at least one ad size.",
                                    2);
                        } else {
                            // These two cases only log a warning; the request still counts as
                            // valid.
                            if (!formatIds.isEmpty() && !adTypes.contains(customNative)) {
                                ads_mobile_sdk.f11.c("Custom native ad format IDs were provided, but custom native ads were not requested.",
                                        null);
                            }
                            if (adSize != null && !adTypes.contains(banner)) {
                                ads_mobile_sdk.f11.c("AdSize was provided, but banner ads were not requested. Suggested action: Update NativeRequest.nativeAdTypes to add NativeAdType.BANNER.",
                                        null);
                            }
                            validation = new ads_mobile_sdk.q11(KotlinUnit.INSTANCE);
                        }
                    }
                }
                // An invalid request ends in onFailed with INVALID_REQUEST and the validation
                // message, and no load is started.
                if (validation instanceof ads_mobile_sdk.i11) {
                    callbacks.onFailed(new LoadError(ErrorCode.INVALID_REQUEST, Failures.messageOf((ads_mobile_sdk.i11) validation), null));
                } else {
                    AdSettings.instance.getClass();
                    ads_mobile_sdk.jo1 initializer = (ads_mobile_sdk.jo1) ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).E3
                            .get();
                    ads_mobile_sdk.sg0 graph = ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).c;
                    ads_mobile_sdk.a83 format = ads_mobile_sdk.a83.NATIVE;
                    Boolean no = Boolean.FALSE;
                    Integer one = 1;
                    ads_mobile_sdk.ak1 requestFactory = ads_mobile_sdk.ak1.a(request);
                    ads_mobile_sdk.ak1 absent = AbsentValue.PROVIDER;
                    ads_mobile_sdk.bp0 optionalFactory = new ads_mobile_sdk.bp0(absent, absent, absent, (byte) 1);
                    ads_mobile_sdk.ap0 optionalProvider = new ads_mobile_sdk.ap0(optionalFactory);
                    Binding sourceBinding = graph.I0;
                    ads_mobile_sdk.b wrappedFactory = new ads_mobile_sdk.b(sourceBinding, (byte) 12);
                    ads_mobile_sdk.ap0 wrappedProvider = new ads_mobile_sdk.ap0(wrappedFactory);
                    ads_mobile_sdk.ak1 formatFactory = ads_mobile_sdk.ak1.a(format);
                    ads_mobile_sdk.ak1 falseFactory = ads_mobile_sdk.ak1.a(no);
                    ads_mobile_sdk.ak1 secondRequestFactory = ads_mobile_sdk.ak1.a(request);
                    ads_mobile_sdk.je0 requestWrapper = new ads_mobile_sdk.je0(secondRequestFactory);
                    ads_mobile_sdk.ak1 secondFalseFactory = ads_mobile_sdk.ak1.a(no);
                    ads_mobile_sdk.lm0 firstModule = graph.a1;
                    Binding firstBinding = graph.h;
                    Binding sharedBinding = graph.t;
                    ads_mobile_sdk.ap0 sharedProvider;
                    // The same wrapped provider instance is passed both to this factory and to the
                    // ad loader factory below.
                    ads_mobile_sdk.li2 loaderFactory = new ads_mobile_sdk.li2(firstModule, formatFactory, requestWrapper, sharedProvider = wrappedProvider, secondFalseFactory, firstBinding, sharedBinding, absent);
                    ads_mobile_sdk.ap0 loaderProvider = new ads_mobile_sdk.ap0(loaderFactory);
                    ads_mobile_sdk.ak1 countFactory = ads_mobile_sdk.ak1.a(one);
                    ByteArrayPool pool = AppHelpers.zeroByteFlag;
                    ads_mobile_sdk.ap0 poolProvider = new ads_mobile_sdk.ap0(pool);
                    ads_mobile_sdk.lm0 secondModule = graph.u;
                    ads_mobile_sdk.cg poolFactory = new ads_mobile_sdk.cg(secondModule, poolProvider, (byte) 2);
                    ads_mobile_sdk.ap0 poolFactoryProvider = new ads_mobile_sdk.ap0(poolFactory);
                    Binding thirdBinding = graph.r4;
                    Binding sharedBindingAgain = graph.t;
                    Binding fourthBinding = graph.I;
                    Binding fifthBinding = graph.d;
                    ads_mobile_sdk.ag0 sharedModule = graph.N0;
                    Binding sixthBinding = graph.k0;
                    ads_mobile_sdk.i23 adLoaderFactory = new ads_mobile_sdk.i23(thirdBinding, secondModule, requestFactory, optionalProvider, sharedBindingAgain, fourthBinding, sharedProvider, formatFactory, fifthBinding, falseFactory, loaderProvider, sharedModule,
                            countFactory, poolFactoryProvider, sixthBinding);
                    // A fresh provider graph is built for every request; the loader is taken from
                    // it once and run by the initializer together with the callbacks, which
                    // receive the result.
                    ads_mobile_sdk.g03 adLoader = (ads_mobile_sdk.g03) new ads_mobile_sdk.ap0(adLoaderFactory).get();
                    initializer.a((SuspendBlock) new NativeLoadBlock(adLoader, callbacks, null));
                }
                return;
            }
            case 11:
                ((CrashController) target).putValue((String) payload, Boolean.FALSE);
                return;
            case 12:
                // Kind 12 delegates to saveTruncatedValue, which reads the same target and
                // payload.
                saveTruncatedValue();
                return;
            // Kind 13 writes nothing while the crash handler is handling an exception, and only
            // logs a warning when no session is open.
            case 13: {
                CrashReporter owner = (CrashReporter) target;
                Throwable error = (Throwable) payload;
                Map map = Collections.EMPTY_MAP;
                CrashController controller = owner.controller;
                // The thread recorded with the event is the one running this task, not necessarily
                // the one that threw the error.
                Thread thread = Thread.currentThread();
                controller.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                CrashHandler handler = controller.crashHandler;
                if (handler == null || !handler.handlingException.get()) {
                    // Integer division drops the milliseconds, so 12,999 ms gives a timestamp of
                    // 12 seconds.
                    long timestampSeconds = currentTimeMillis / 1000L;
                    String sessionId = controller.currentSessionId();
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics",
                                "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        EventMetadata metadata = new EventMetadata(sessionId, timestampSeconds, map);
                        EventWriter writer = controller.eventWriter;
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        // Level 2 is Log.VERBOSE, so the message is printed only when verbose
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        writer.persistEvent(error, thread, "error", metadata, false);
                    }
                }
                return;
            }
            case 14: {
                // Kind 14 sets the thread priority and, when one is given, the StrictMode policy
                // on the current thread before running the action; neither is restored afterwards.
                ThreadSettings priority = (ThreadSettings) target;
                Runnable action = (Runnable) payload;
                android.os.Process.setThreadPriority(priority.threadPriority);
                StrictMode.ThreadPolicy policy = priority.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                action.run();
                return;
            }
            case 15: {
                // Kind 15 completes the future with the callable's result, or with any Exception
                // it throws; an Error is not caught and leaves the future unset.
                Callable callable = (Callable) target;
                SettableResult future = (ResultFuture) ((ObjectHolder) payload).payload;
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            }
            case 16: {
                // Kind 16 passes the value held by the wrapper to the listener as an Outcome.
                CallbackHolder wrapper = (CallbackHolder) target;
                ((OutcomeListener) payload).accept((Outcome) wrapper.value);
                return;
            }
            case 19: {
                // Kind 19 applies the layout params in payload to the view in target.
                View view = (View) target;
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) payload;
                int code = FlashcardSessionActivity.requestCode;
                view.setLayoutParams(params);
                return;
            }
            case 23:
                ((OutcomeHandler) target).accept((Outcome) payload);
                return;
            case 24: {
                // Kind 24 reads the asset as UTF-8 text and reports to the listener, which is
                // unregistered first; for the exceptions caught here exactly one of onResult or
                // onError is called.
                FileDescriptorStub stub = (FileDescriptorStub) target;
                AssetFileDescriptor descriptor = (AssetFileDescriptor) payload;
                LocalBroadcastHelper broadcast = stub.owner;
                FileCallback callback = stub.listener;
                broadcast.unregister(callback);
                String result;
                // A successful read leaves the labelled block through break, which skips the error
                // report below it.
                read: {
                    Throwable e;
                    try {
                        result = Helpers.readUtf8Asset(descriptor, false);
                        break read;
                    } catch (IOException failure) {
                        e = failure;
                    } catch (UnsupportedOperationException failure) {
                        e = failure;
                    } catch (ContentException ex) {
                        // A ContentException gives a ReadError with its message when there is one,
                        // and a ReadError without a message otherwise.
                        if (ex.getMessage() != null) {
                            callback.onError(new ReadError(ex.getMessage(), (byte) 0));
                            return;
                        }
                        callback.onError(new ReadError((byte) 0));
                        return;
                    }
                    // IOException and UnsupportedOperationException both end here, with the
                    // failure's message after a fixed prefix.
                    callback.onError(new BaseError("Retrieving result failed: " + e.getMessage(), (byte) 0));
                    return;
                }
                callback.onResult(result);
                return;
            }
            case 25:
                ((Context) target).unbindService((BoundConnection) payload);
                return;
            case 26: {
                // Kind 26 reports the job as finished with wantsReschedule false, so the job
                // scheduler does not run it again for this failure.
                JobService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) payload;
                int marker = JobInfoSchedulerService.a;
                service.jobFinished(params, false);
                return;
            }
            case 27: {
                // Kind 27 runs the action first, then restores the button's saved layout params if
                // any, clears them and resets z; requestLayout runs in both cases.
                MaterialButton button = (MaterialButton) target;
                Runnable action = (Runnable) payload;
                int[] states = MaterialButton.N;
                action.run();
                LinearLayout.LayoutParams params = button.C;
                if (params != null) {
                    button.setLayoutParams(params);
                    button.C = null;
                    button.z = -2.1474836E09F;
                }
                button.requestLayout();
                return;
            }
            case 28: {
                int code = MoreAppsActivity.requestCode;
                // (the rest of case 28 stands in src/main/java)
            }
        }
    }
}
