/*
 * Runnable that has a TaskDispatcher prepare a queued task and then dispatch it with the stored
 * delay and force flag. Preparation always precedes dispatch for the same task within one run. The
 * stored kind selects a branch, and both branches perform these same two calls with the same
 * stored values.
 */
package unnamed;

public final class DelayedCallbackRunnable
implements Runnable {
    public final byte kind;
    public final QueuedTask task;
    public final long delay;
    public final boolean force;
    public final TaskDispatcher dispatcher;

    /**
     * All arguments are stored unchanged and only read when run() executes.
     */
    public DelayedCallbackRunnable(TaskDispatcher dispatcher, QueuedTask task, long delay, boolean force, byte kind) {
        this.kind = kind;
        this.task = task;
        this.delay = delay;
        this.force = force;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                QueuedTask queuedTask = this.task;
                long delayValue = this.delay;
                boolean forced = this.force;
                TaskDispatcher target = this.dispatcher;
                target.prepare(queuedTask);
                target.dispatch(queuedTask, delayValue, forced);
                return;
            }
            case 0: 
        }
        QueuedTask queuedTask = this.task;
        long delayValue = this.delay;
        boolean forced = this.force;
        TaskDispatcher target = this.dispatcher;
        target.prepare(queuedTask);
        target.dispatch(queuedTask, delayValue, forced);
    }
}
