/*
 * Keeps a runnable with its scheduler, start delay, period, unit and mode; schedule wraps it in a
 * ScheduledRunnable tied to the given observer and hands that to the scheduler's executor,
 * returning the resulting ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Schedules a runnable at a fixed rate (mode 0) or with a fixed delay (any other mode). */
public final class ScheduledTask implements Schedulable {

    public final byte mode;
    public final TaskScheduler scheduler;
    public final Runnable task;
    public final long initialDelay, period;
    public final TimeUnit unit;

    public ScheduledTask(
            TaskScheduler scheduler,
            Runnable task,
            long initialDelay,
            long period,
            TimeUnit unit,
            byte mode
    ) {
        super();
        this.mode = mode;
        this.scheduler = scheduler;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(ObjectHolder observer) {
        byte mode = this.mode;
        Runnable task = this.task;
        TaskScheduler scheduler = this.scheduler;
        // Mode 0 alone uses fixed rate and gives the wrapper 0; any other byte uses fixed delay
        // and gives it 2. With period 100 and runs lasting 30, fixed rate starts runs 100 apart,
        // while fixed delay waits 100 after each end, so starts are 130 apart.
        switch (mode) {
            case 0:
                return scheduler.executor.scheduleAtFixedRate(
                        new ScheduledRunnable(scheduler, task, observer, (byte) 0),
                        initialDelay,
                        period,
                        unit
                );
            default:
                return scheduler.executor.scheduleWithFixedDelay(
                        new ScheduledRunnable(scheduler, task, observer, (byte) 2),
                        initialDelay,
                        period,
                        unit
                );
        }
    }
}
