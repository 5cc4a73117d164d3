/*
 * Runnable that delivers a stored timestamp later. The constructor used fixes the kind: 0 calls a
 * TimestampHandler directly. 1 passes the timestamp to the timestamp handler of a
 * DelayedComponent's container and then clears that component's pendingTask.
 */
package unnamed;

import java.util.Objects;

public final class DeferredTask implements Runnable {
    public final byte kind;
    public final long timestamp;
    public final ServiceComponent target;

    public DeferredTask(DelayedComponent target, long timestamp) {
        this.kind = (byte) 1;
        this.timestamp = timestamp;
        // A null target throws NullPointerException at construction instead of when the task runs.
        Objects.requireNonNull(target);
        this.target = target;
    }

    public DeferredTask(TimestampHandler target, long timestamp) {
        this.kind = (byte) 0;
        this.timestamp = timestamp;
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        long timestamp = this.timestamp;
        ServiceComponent target = this.target;
        switch (kind) {
            case 0: {
                TimestampHandler target2 = (TimestampHandler) target;
                target2.onTimestamp(timestamp);
                break;
            }
            default: {

                DelayedComponent target2 = (DelayedComponent) target;

                    // checkInitialized runs on the handler before updateTimestamp is called on it.
                    TimestampHandler handler = ((ServiceContainer) target2.container).timestampHandler;
                    ServiceContainer.checkInitialized(handler);
                    handler.updateTimestamp(timestamp);

                ((DelayedComponent) target).pendingTask = null;
            }
        }
    }
}
