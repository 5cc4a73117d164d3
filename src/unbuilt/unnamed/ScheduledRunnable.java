/*
 * A Runnable that, when it runs, reaches the task queue through its owner's holder and container,
 * and queues a callback that wraps this runnable.
 */
package unnamed;

import java.util.Objects;

public final class ScheduledRunnable implements Runnable {
    public final long delayMillis;
    public final long periodMillis;
    public final TaskOwner owner;

    public ScheduledRunnable(TaskOwner taskTarget, long delayMillis, long periodMillis) {
        // A null owner fails here rather than later inside run.
        Objects.requireNonNull(taskTarget);
        this.owner = taskTarget;
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
    }

    @Override
    public final void run() {
        // The casts fail if the holder or container is of another type.
        TaskQueue scheduledTaskExecutor = ((ServiceContainer) ((ServiceHolder) this.owner.holder).container).taskQueue;
        ServiceContainer.checkReady(scheduledTaskExecutor);
        scheduledTaskExecutor.enqueue(new TaskCallback(this, (byte) 19));
    }
}
