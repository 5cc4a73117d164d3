/*
 * Delivers a status value of -1 to a RequestStatusListener inside a named trace section, ending
 * the section whether or not the callback throws.
 */
package unnamed;

import android.os.Trace;

public final class StatusCallbackRunnable implements Runnable {
   public final RequestStatusListener callback;

   public StatusCallbackRunnable(NativeUrlRequest request, RequestStatusListener callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      Tracing.beginSection("CronetUrlRequest#getStatus running callback");

      try {
         this.callback.onStatus(-1);
      } catch (Throwable throwable) {
         try {
            // If ending the section also fails, that error is attached as suppressed, so the
            // callback's throwable is the one rethrown.
            Trace.endSection();
         } catch (Throwable throwable2) {
            throwable.addSuppressed(throwable2);
         }

         throw throwable;
      }

      Trace.endSection();
   }
}
