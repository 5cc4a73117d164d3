package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Completion of the ads SDK initialisation: on the main thread, marks ads as ready, applies the
 * age-restricted treatment and runs the tasks that {@link AdsInitializer#runWhenReady} queued.
 */
public final class InitCallback implements Runnable {
    public final Context context;

    public InitCallback(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AdsInitializer.mainHandler.post(this);
            return;
        }
        ArrayList<Runnable> tasks;
        synchronized (AdsInitializer.class) {
            AdsInitializer.mainThreadReady = true;
            tasks = new ArrayList<>(AdsInitializer.pendingTasks);
            AdsInitializer.pendingTasks.clear();
        }
        AdsInitializer.applyAgeSignals(context);
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
