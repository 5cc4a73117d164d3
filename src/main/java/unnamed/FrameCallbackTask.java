/*
 * Choreographer frame callback whose kind picks one of two jobs: kind 0 runs the DispatchTask it
 * holds, and any other kind posts a ContextRunnable for its stored Context on an async main-looper
 * handler after a delay of 5000 to 5999 ms.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameCallbackTask
implements Choreographer.FrameCallback {
    public final byte kind;
    public final Object payload;

    public FrameCallbackTask(DispatchTask dispatchTask) {
        this.kind = 0;
        this.payload = dispatchTask;
    }

    /**
     * The initializer argument is not kept; only the context becomes the payload, with kind 1.
     */
    public FrameCallbackTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.kind = 1;
        this.payload = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.kind) {
            default: {
                Context context = (Context)this.payload;
                Handler handler = Handler.createAsync(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so nextInt gives 0..999 and the delay below falls
                // between 5000 and 5999 ms, e.g. a jitter of 250 gives 5250.
                int jitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextRunnable(context, (byte)1), jitter + 5000);
                return;
            }
            // Kind 0 falls out of the switch to run the stored DispatchTask.
            case 0: 
        }
        ((DispatchTask)this.payload).run();
    }
}
