/*
 * Runs one network retry step. It first hands a QueueTask of kind 1 for the state's queue to the
 * state's serial executor. It then checks the active network: if one is connected, the target is
 * processed at the current attempt; otherwise a ScheduledRetry is queued on the same executor. A
 * ConnectionException reschedules the target one attempt later through the state's scheduler. The
 * onDone callback runs however the step ends.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Runs one of two jobs chosen by kind. Kind 0 (in src/main/java) picks a TTS voice, any other kind runs one
 * network retry step. The untyped fields are cast to different types for each kind.
 */
public final class BackgroundTask implements Runnable {
   public final byte kind;
   public final Object callback;
   public final Object subject;
   public final int sequence;
   public final Object owner;

   public BackgroundTask(Object owner, Object subject, int sequence, Object callback, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.subject = subject;
      this.sequence = sequence;
      this.callback = callback;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      boolean matched = false;
      // The switch has only a default branch, so every kind value, 0 included, runs the retry step
      // here.
      switch(kind) {
      default:
         NetworkRetryState state = (NetworkRetryState)this.owner;
         RetryTarget target = (RetryTarget)this.subject;
         int attempt = this.sequence;
         Runnable onDone = (Runnable)this.callback;
         SerialExecutor executor = (SerialExecutor)state.executor;

         try {
            SerialExecutor queue = (SerialExecutor)state.queue;
            // A null queue throws here, before anything is queued; the exception is not caught,
            // but the finally block still runs onDone.
            Objects.requireNonNull(queue);
            executor.execute(new QueueTask(queue, (byte)1));
            // getActiveNetworkInfo returns null when there is no active network; that case and a
            // disconnected network both take the ScheduledRetry path.
            NetworkInfo networkInfo = ((ConnectivityManager)((Context)state.context).getSystemService("connectivity")).getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected()) {
               // Returning here still runs the finally block.
               state.process(target, attempt);
               return;
            }

            executor.execute(new ScheduledRetry(state, attempt, target));
         } catch (ConnectionException e) {
            ((RetryScheduler)state.scheduler).schedule(target, attempt + 1, false);
            return;
         } finally {
            // The callback runs after processing, after queuing a retry, after a rescheduled
            // failure, and when any other exception propagates.
            onDone.run();
         }

      }
   }
}
