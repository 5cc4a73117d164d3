/*
 * Holds a work scheduler, a callback task and a pending-entry map created empty per tracker; its
 * log tag is built from the DelayedWorkTracker name.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = WorkLogger.tagWithPrefix("DelayedWorkTracker");
    public final WorkScheduler scheduler;
    public final CallbackTask alarmScheduler;
    public final HashMap pending;

    public DelayedWorkTracker(WorkScheduler workScheduler, CallbackTask callbackTask) {
        this.scheduler = workScheduler;
        this.alarmScheduler = callbackTask;
        this.pending = new HashMap();
    }
}
