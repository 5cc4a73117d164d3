/*
 * Runs one deferred action chosen by kind. It casts target and argument to the types that action
 * expects and does the work on whatever thread calls run. Kinds 0 to 3, 7 and 8 handle a billing
 * query, a result hand-off, a prioritized upload, a typeface and a byte write. Kinds 11 to 16
 * handle ad results, a timed load, thread priority, an overlay view and an input event, and every
 * other kind goes to the default branch. No state is kept between runs beyond the three final
 * fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Debug;
import android.os.ParcelFileDescriptor;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.itipton.spanishverbs.pro.R;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// Runs one of several deferred actions; the kind selects which one.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run. Kinds 0 to 3, 7, 8 and 11 to 16 have their own branches, and any
     * other value, such as 4 or 9, falls to default.
     */
    public final byte kind;

    /**
     * Cast only inside run, so a target or argument of the wrong type throws ClassCastException
     * when run executes, not at construction.
     */
    public final Object target;

    public final Object argument;

    public TaskRunnable(
            Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    BillingQuery query = (BillingQuery) target;
                    QueryParams params = (QueryParams) argument;
                    BillingClientCore client = (BillingClientCore) query.client;
                    QueryCallback callback = new QueryCallback(query, params, (byte) 11);
                    // getClass() throws NullPointerException here when the query has no client,
                    // before anything is scheduled.
                    client.getClass();
                    // Schedules the query with a 30000 ms timeout handled by QueryTimeout. A null
                    // return means nothing was scheduled, so the callback gets the client's
                    // current error and an empty list at once.
                    if (BillingClientCore.runAsync(new QueryCallable(client, callback), 30000L,
                            new QueryTimeout(client, callback, (byte) 15),
                            client.getCallbackHandler(), client.getExecutor()) == null) {
                        BillingOutcome outcome = client.currentErrorResult();
                        client.logFailure(25, 9, outcome);
                        ListCursor cursor = SharedLists.cursor;
                        callback.deliver(outcome, Immutables.EMPTY);
                    }
                    break;
                }
            case 1:
                {
                    ((ResultConsumer) target).accept((ResultData) argument);
                    break;
                }
            case 2:
                {
                    UploadJob job = (UploadJob) target;
                    CountDownLatch latch = (CountDownLatch) argument;
                    // Upload failures are swallowed so that the latch is counted down in every
                    // case, releasing any thread waiting on it.
                    try {
                        TransportRequest request = job.request;
                        UploadPriority priority = UploadPriority.HIGHEST;
                        TransportTarget prioritized =
                                ((TransportTarget) request.context).withPriority(priority);
                        TransportHub.getInstance().uploader.upload(prioritized, 1);
                    } catch (Exception e) {
                    }
                    latch.countDown();
                    break;
                }
            case 3:
                {
                    ((TypefaceTarget) target).applyTypeface((Typeface) argument);
                    break;
                }
            case 7:
                {
                    PendingListUpdate update = (PendingListUpdate) target;
                    List items = (List) argument;
                    ((ListReceiver) update.receiver).onListLoaded((String) update.key, items);
                    break;
                }
            case 8:
                {
                    byte[] data = (byte[]) target;
                    ParcelFileDescriptor.AutoCloseOutputStream stream =
                            (ParcelFileDescriptor.AutoCloseOutputStream) argument;
                    try {
                        stream.write(data);
                        stream.flush();
                    } catch (IOException e) {
                        Log.e("JavaScriptEngineUtils", "Writing to outputStream failed", e);
                    } finally {
                        // Close runs in finally so the descriptor is released even when the write
                        // fails. A write or flush failure is only logged, and a close failure is
                        // ignored.
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    break;
                }
            case 11:
                {
                    ((ads_mobile_sdk.ra) target).onSuccess((LoadedAd) argument);
                    break;
                }
            case 12:
                {
                    ((AdResultRelay) target).deliver((LoadedAd) argument);
                    break;
                }
            case 13:
                {
                    ads_mobile_sdk.al3 owner = (ads_mobile_sdk.al3) target;
                    ads_mobile_sdk.lx2 request = (ads_mobile_sdk.lx2) argument;
                    ads_mobile_sdk.i44 loader = owner.a;
                    loader.getClass();
                    ads_mobile_sdk.ka metrics = loader.c;
                    // Elapsed wall-clock milliseconds are reported on every outcome: code 3000 on
                    // success, the exception's own code for g44, and 4010 for any other exception.
                    // Both failure paths then throw SdkInitException(2).
                    long start = System.currentTimeMillis();
                    try {
                        loader.a(loader.a(request));
                        long elapsed = System.currentTimeMillis() - start;
                        metrics.a.a(3000, elapsed, null, null);
                        TaskCompletionSource source = new TaskCompletionSource<>();
                        source.setResult(Boolean.TRUE);
                        source.getTask();
                    } catch (ads_mobile_sdk.g44 g) {
                        metrics.a(g.a, System.currentTimeMillis() - start, g);
                        throw new SdkInitException(2);
                    } catch (Exception e) {
                        metrics.a(4010, System.currentTimeMillis() - start, e);
                        throw new SdkInitException(2);
                    }
                    // Reached only after a successful load, because both catch blocks throw.
                    owner.h.set("" + request.a.y());
                    break;
                }
            case 14:
                {
                    Integer priority = (Integer) target;
                    Runnable task = (Runnable) argument;
                    ThreadSettings settings = ads_mobile_sdk.f11.a;
                    // Changes the priority of the thread calling run, then runs task on that same
                    // thread. The priority stays changed after task returns.
                    android.os.Process.setThreadPriority(priority.intValue());
                    task.run();
                    break;
                }
            case 15:
                {
                    ads_mobile_sdk.e62 holder = (ads_mobile_sdk.e62) target;
                    String content = (String) argument;
                    // Under the holder's lock, a layout is added only while holder.d reads false
                    // and the container has a context.
                    synchronized (holder) {
                        if (!holder.d.get()) {
                            FrameLayout container = holder.c;
                            Context context = container.getContext();
                            if (context != null) {
                                FrameLayout layout = new FrameLayout(context);
                                // -1 by -1 is MATCH_PARENT in both directions, so the new layout
                                // fills the container.
                                layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                OverlayViews.attach(context, layout, content);
                                container.addView(layout);
                            }
                        }
                    }
                    break;
                }
            case 16:
                {
                    ads_mobile_sdk.el3 handler = (ads_mobile_sdk.el3) target;
                    InputEvent event = (InputEvent) argument;
                    try {
                        handler.b(event);
                    } finally {
                        if (event instanceof MotionEvent) {
                            ((MotionEvent) event).recycle();
                        }
                    }
                    break;
                }
            default:
                {
                    ads_mobile_sdk.i01 dispatcher = (ads_mobile_sdk.i01) target;
                    QueuedEvent event = (QueuedEvent) argument;
                    // Hands the event to dispatcher.c as a RetryRunnable of kind 1, with arguments
                    // 1 and 0L, instead of handling it inline.
                    dispatcher.c.execute(new RetryRunnable(dispatcher, event, 1, 0L, (byte) 1));
                    break;
                }
        }
    }
}
