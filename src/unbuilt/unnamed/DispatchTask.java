/*
 * Runs one of many small jobs chosen by a byte kind, casting the payload to whatever type that
 * kind needs, so the kind and payload given to the constructor must agree or run throws
 * ClassCastException. Kind 0 advances spring animations by one frame and posts itself again to the
 * Choreographer while any remain. Kinds 25 and 26 take a pending user id or key map under locks,
 * then write it to a MetadataStore after the locks are released. Kind 8 loads emoji font metadata
 * and reports the result to the loader's callback. Most other kinds forward to one call on the
 * payload, and any kind without its own case treats the payload as an EmojiMetadataRepo.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.ClockFaceView;
import com.itipton.spanishverbs.pro.R;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbApplication;

/**
 * A single Runnable type serves every job, so what runs depends on the kind and payload pair, both
 * fixed at construction.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the case in run; any value without its own case, negative ones included, reaches the
     * default branch.
     */
    public final byte kind;
    /**
     * Its runtime type must match what the case for kind expects.
     */
    public final Object payload;

    public DispatchTask(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    /**
     * The mark is read and cleared under the reference's own lock, so a marked value is taken by
     * only one dispatch. The write to the store happens after the lock is released. When no mark
     * is set, nothing is written.
     */
    private final void dispatchPendingValue() {
        SessionMetadata self = (SessionMetadata) this.payload;
        boolean changed;
        String val;
        synchronized ((AtomicMarkableReference) self.pendingUserId) {
            boolean marked = ((AtomicMarkableReference) self.pendingUserId).isMarked();
            changed = false;
            if (marked) {
                val = (String) ((AtomicMarkableReference) self.pendingUserId).getReference();
                ((AtomicMarkableReference) self.pendingUserId).set(val, false);
                changed = true;
            } else {
                val = null;
            }
        }
        if (changed) {
            ((MetadataStore) self.store).writeUserId((String) self.sessionId, val);
        }
    }

    /**
     * The entries are copied under the map's lock and wrapped as unmodifiable. Later changes to
     * the live map therefore cannot change what is written. The mark is cleared inside the same
     * lock on self, and the store write runs only after both locks are released, passing self.flag
     * along.
     */
    private final void dispatchSnapshot() {
        StateHolder self = (StateHolder) this.payload;
        ((AtomicReference) self.second).set(null);
        Map snapshot = null;
        synchronized (self) {
            if (((AtomicMarkableReference) self.first).isMarked()) {
                KeyValueMap map = (KeyValueMap) ((AtomicMarkableReference) self.first).getReference();
                synchronized (map) {
                    Map entries = new HashMap(map.entries);
                    snapshot = Collections.unmodifiableMap(entries);
                }
                AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) self.first;
                atomicMarkableReference.set((KeyValueMap) atomicMarkableReference.getReference(), false);
            }
        }
        if (snapshot != null) {
            SessionMetadata source = (SessionMetadata) self.third;
            ((MetadataStore) source.store).writeKeys((String) source.sessionId, snapshot, self.flag);
        }
    }

    @Override
    public final void run() {
        byte tag = this.kind;
        switch (tag) {
            case 0:
                {
                    // Advances every registered spring animation by one frame
                    AnimationScheduler handler = (AnimationScheduler) ((AnimationScheduler) this.payload).frameSource.value;
                    long currentTime = SystemClock.uptimeMillis();
                    ArrayList list = handler.callbacks;
                    // Two clock readings are taken: currentTime becomes each spring's frame time,
                    // and uptimeMillis is compared against delayed start times.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    for (int i = 0; i < list.size(); i++) {
                        SpringAnimator callback = (SpringAnimator) list.get(i);
                        if (callback == null) {
                            continue;
                        }

                        DelayMap map = handler.delayedStartTimes;
                        Long startTime = (Long) map.get(callback);
                        // A spring with a delayed start is skipped while its start time is now or
                        // later. Once that time has passed, the entry is removed and the spring
                        // runs from this frame on.
                        if (startTime != null) {
                            if (startTime >= uptimeMillis) {
                                continue;
                            }
                            map.remove(callback);
                        }
                        long currentFrameTime = callback.lastFrameTime;
                        // A frame time of 0 marks a spring that has not started. Its first frame
                        // only records the time and applies its current value, so a step is taken
                        // only from the second frame on.
                        if (currentFrameTime == 0L) {
                            callback.lastFrameTime = currentTime;
                            callback.applyValue(callback.value);
                        } else {
                            callback.lastFrameTime = currentTime;
                            float multiplier = AnimationScheduler.getInstance().durationScale;
                            // Elapsed time is divided by the duration scale. For example, 16 ms at
                            // scale 0.5 gives 32 ms and at scale 2 gives 8 ms. A scale of 0 uses
                            // Integer.MAX_VALUE milliseconds as the step.
                            long animationDuration = (multiplier == 0.0f) ? 2147483647L : (long) ((currentTime - currentFrameTime) / multiplier);
                            boolean skipToEnd = callback.skipToEnd;
                            float endPosition = callback.pendingFinalPosition;
                            boolean currentstateflag;
                            // Float.MAX_VALUE means no pending final position. Skipping to the end
                            // first applies any pending target, then jumps straight to the final
                            // position with zero velocity and ends the spring.
                            if (skipToEnd) {
                                if (endPosition != Float.MAX_VALUE) {
                                    callback.spring.finalPosition = endPosition;
                                    callback.pendingFinalPosition = Float.MAX_VALUE;
                                }
                                callback.value = (float) callback.spring.finalPosition;
                                callback.velocity = 0.0f;
                                callback.skipToEnd = false;
                                currentstateflag = true;
                            } else {
                                SpringModel springforce = callback.spring;
                                float initialDisplayValue = callback.value;
                                float currentVelocity = callback.velocity;
                                float newValue;
                                // When the target changed during the frame, the spring steps half
                                // the time toward the old target and the other half toward the new
                                // one. For example, 33 ms becomes 16 plus 16, because the halves
                                // use integer division.
                                if (endPosition != Float.MAX_VALUE) {
                                    long halfDuration = animationDuration / 2L;
                                    SpringState out = springforce.step(initialDisplayValue, currentVelocity, halfDuration);
                                    SpringModel springForce2 = callback.spring;
                                    springForce2.finalPosition = callback.pendingFinalPosition;
                                    callback.pendingFinalPosition = Float.MAX_VALUE;

                                    SpringState finalState = springForce2.step(out.value, out.velocity, halfDuration);

                                    newValue = finalState.value;
                                    callback.value = newValue;
                                    callback.velocity = finalState.velocity;
                                } else {
                                    SpringState finalState = springforce.step(initialDisplayValue, currentVelocity, animationDuration);
                                    newValue = finalState.value;
                                    callback.value = newValue;
                                    callback.velocity = finalState.velocity;
                                }
                                // Keeps the value within the finite float range, from
                                // -Float.MAX_VALUE to Float.MAX_VALUE.
                                callback.value = Math.max(newValue, -3.4028235E38f);
                                callback.value = Math.min(callback.value, Float.MAX_VALUE);
                                float clampedValue = callback.value;
                                float velocity = callback.velocity;
                                SpringModel spring = callback.spring;

                                // The spring ends only when both speed and distance to the target
                                // are under their thresholds. It then snaps to the target with
                                // zero velocity.
                                if (Math.abs(velocity) < spring.velocityThreshold
                                        && Math.abs(clampedValue - (float) spring.finalPosition) < spring.valueThreshold) {
                                    callback.value = (float) callback.spring.finalPosition;
                                    callback.velocity = 0.0f;
                                    currentstateflag = true;
                                } else {
                                    currentstateflag = false;
                                }
                            }

                            // Clamped again so that the skip-to-end path, which does not pass the
                            // clamp above, is kept in range too.
                            callback.value = Math.min(callback.value, Float.MAX_VALUE);
                            callback.value = Math.max(callback.value, -3.4028235E38f);
                            callback.applyValue(callback.value);

                            // Ending a spring nulls its slot in the scheduler's callbacks instead
                            // of removing it, so indexes in the loop over the list stay valid.
                            // listDirty asks for compaction after the loop.
                            if (currentstateflag) {
                                ArrayList endListeners = callback.endListeners;
                                callback.running = false;

                                AnimationScheduler scheduler = AnimationScheduler.getInstance();
                                scheduler.delayedStartTimes.remove(callback);
                                ArrayList callbacks = scheduler.callbacks;
                                int index = callbacks.indexOf(callback);
                                if (index >= 0) {
                                    callbacks.set(index, null);
                                    scheduler.listDirty = true;
                                }

                                // Resetting to 0 makes a restarted spring begin again with the
                                // first-frame branch.
                                callback.lastFrameTime = 0L;

                                for (int indexvar = 0; indexvar < endListeners.size(); indexvar++) {
                                    if (endListeners.get(indexvar) != null) {
                                        throw ListenerErrors.unexpected(indexvar, endListeners);
                                    }
                                }

                                // Nulls are removed from the back so that removing one does not
                                // shift the entries still to be checked.
                                for (int indexvar = endListeners.size() - 1; indexvar >= 0; indexvar--) {
                                    if (endListeners.get(indexvar) == null) {
                                        endListeners.remove(indexvar);
                                    }
                                }
                            }
                        }
                    }

                    // Compaction runs once after every spring has been visited, again from the
                    // back so removals do not shift the indexes still to be checked.
                    if (handler.listDirty) {
                        for (int indexvar = list.size() - 1; indexvar >= 0; indexvar--) {
                            if (list.get(indexvar) == null) {
                                list.remove(indexvar);
                            }
                        }

                        // On API 33 and up, the duration-scale listener is unregistered once no
                        // springs remain, and its holder is cleared.
                        if (list.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                            ValueHolder listenerRef = handler.scaleListenerRef;
                            ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) listenerRef.value);
                            listenerRef.value = null;
                        }
                        handler.listDirty = false;
                    }

                    // The frame task is posted again only while callbacks remain, so the frame
                    // loop stops by itself when the list is empty.
                    if (list.size() > 0) {
                        ValueHolder choreographerRef = handler.choreographerRef;
                        DispatchTask frameCallback = handler.frameTask;
                        ((Choreographer) choreographerRef.value).postFrameCallback(new FrameCallbackAdapter(frameCallback));
                    }
                    break;
                }

            case 1:
                String fileToCheck = (String) this.payload;
                SdkInitState cmp = SdkInitState.INSTANCE;
                SdkScopeHolder fs = SdkScopeHolder.INSTANCE;
                ads_mobile_sdk.dw2 sb = (ads_mobile_sdk.dw2) ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).J1.get();
                DispatcherRef fe = ads_mobile_sdk.a83.b;
                Boolean result = (Boolean) Checks.blockingCall(new ads_mobile_sdk.my3(), new SuspendTask(sb, fileToCheck, null, (byte) 1));
                break;
            case 2:
                ((CarouselLayoutManager) this.payload).B0();
                break;
            case 3:
                ((StateUpdater) this.payload).update(true);
                break;
            case 4:
                OneShotRunner runner = (OneShotRunner) this.payload;
                // pending is cleared only after run returns, so if the runnable throws, it is
                // still set for a later dispatch.
                Runnable runnable = runner.pending;
                if (runnable != null) {
                    runnable.run();
                    runner.pending = null;
                    break;
                }
                break;
            case 5:
                DelayedWork.execute((DelayedWork) this.payload);
                break;
            case 7:
                DropdownIconDelegate delegate = (DropdownIconDelegate) this.payload;
                // The checked state and popupShowing both follow whether the popup is showing at
                // the moment this runs.
                boolean isShowing = delegate.textView.isPopupShowing();
                delegate.setChecked(isShowing);
                delegate.popupShowing = isShowing;
                break;
            case 8:
                FontMetadataLoader loader = (FontMetadataLoader) this.payload;
                synchronized (loader.lock) {
                    // A null callback means no one is waiting for the result, so run returns
                    // without fetching anything.
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfoResult fontResult = loader.fetchFont();
                    int returnCode = fontResult.resultCode;
                    if (returnCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any result code other than 0 throws, and the catch below routes it to
                    // onFailed.
                    if (returnCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + returnCode + ")");
                    }
                    EmojiMetadataRepo metadata;
                    try {
                        Method traceMethod = TraceReflection.traceMethod;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontInfoResult[] fonts = new FontInfoResult[]{fontResult};
                        TypefaceImpl impl = TypefaceFactory.impl;
                        // This section is closed by the inner finally, and the outer finally
                        // closes the buildTypeface section. This keeps begin and end calls paired
                        // even when typeface creation throws.
                        TraceSections.begin("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceFactory.impl.create(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = FontFiles.mapFile(loader.context, fontResult.uri);
                        // A missing mapped buffer or a null typeface is treated as a failure and
                        // reaches onFailed through the catch.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadataRepo(typeface, AppUtils2.parseMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was loading. A null callback drops the result.
                    synchronized (loader.lock) {
                        LoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable th) {
                    synchronized (loader.lock) {
                        LoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(th);
                        }
                    }
                    loader.cleanUp();
                }
                break;
            case 12:
                ((PendingRefresh) this.payload).flush();
                break;
            case 13:
                MaterialButton materialButton = (MaterialButton) this.payload;
                int[] iArr = MaterialButton.N;
                materialButton.q();
                break;
            case 14:
                TimePickerController tConstraints = ((TimePickerDialog) this.payload).controller;
                // Only the chip-style controller is refreshed. Any other controller type is left
                // as it is.
                if (tConstraints instanceof ChipTimePickerController) {
                    ((ChipTimePickerController) tConstraints).refresh();
                }
                break;
            case 15:
                RetryScheduler retryScheduler = (RetryScheduler) this.payload;
                ViewActionHandler actionHandler = (ViewActionHandler) retryScheduler.first;
                // The action runs only when a handler is set, passing the stored action and view
                // along with true.
                if (actionHandler != null) {
                    actionHandler.handle((ViewAction) retryScheduler.second, (View) retryScheduler.third, true);
                    break;
                }
                break;
            case 11:
                PlaceholderTask placeholder = (PlaceholderTask) this.payload;
                placeholder.getClass();
                break;
            case 25:
                dispatchPendingValue();
                break;
            case 26:
                dispatchSnapshot();
                break;
            case 28:
                ads_mobile_sdk.ra raVar = (ads_mobile_sdk.ra) this.payload;
                raVar.onSuccess(new ByteCodec((byte) 29));
                break;
            case 19:
                ProcessLifecycle ragstore = (ProcessLifecycle) this.payload;
                LifecycleRegistryCompat gruppe = ragstore.registry;
                // ON_PAUSE is sent when no activity is resumed. ON_STOP needs both no started
                // activity and an earlier pause, so ON_STOP is never sent without ON_PAUSE. For
                // example, resumedCount 0 with startedCount 1 sends only ON_PAUSE.
                if (ragstore.resumedCount == 0) {
                    ragstore.pauseSent = true;
                    gruppe.handleEvent(LifecycleEvent.ON_PAUSE);
                }

                if (ragstore.startedCount == 0) {
                    if (ragstore.pauseSent) {
                        gruppe.handleEvent(LifecycleEvent.ON_STOP);
                        ragstore.stopSent = true;
                    }
                }
                break;
            case 20:
                ClockFaceView clock = (ClockFaceView) this.payload;
                clock.p();
                break;
            case 21:
                Logger3 slide = (Logger3) this.payload;
                // posted is cleared first so that settle can post this task again while the drag
                // helper still reports motion.
                slide.posted = false;
                SideSheetBehavior<?> sheet = (SideSheetBehavior<?>) slide.behavior;
                DragHelper helper = sheet.i;
                if (helper != null && helper.continueSettling()) {
                    slide.settle(slide.targetState);
                } else if (sheet.h == 2) {
                    sheet.x(slide.targetState);
                }
                break;
            case 22:
                DetachedView detached = (DetachedView) this.payload;
                View view = detached.view;
                ViewParent parent = view.getParent();
                // The view is removed only when its parent is a ViewGroup. A view without a
                // parent, or with any other kind of parent, is left as it is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    break;
                }
                break;
            case 23:
                TextInputLayout textInputLayout = (TextInputLayout) this.payload;
                int[][] iArr2 = TextInputLayout.D0;
                textInputLayout.e.requestLayout();
                break;
            default:
                // Any kind without its own case lands here, so its payload must be an
                // EmojiMetadataRepo. The work is queued on the repo's SerialExecutor instead of
                // running on this thread.
                EmojiMetadataRepo repo = (EmojiMetadataRepo) this.payload;
                ((SerialExecutor) repo.executor).execute(new TabSelectionListener(repo, (byte) 20));
                break;
        }
    }
}
