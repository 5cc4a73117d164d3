/*
 * Worker thread for a TaskQueue. It blocks until it holds a permit from the queue's semaphore,
 * then runs tasks polled from its own BlockingQueue until that queue stays empty through a
 * 30-second wait, and then gives the permit back. Background tasks run at priority 10 and
 * foreground ones at the thread's starting priority. The scheduler lock guards both the final idle
 * check and exit, which clears whichever of the scheduler's worker or networkWorker slots points
 * at this thread.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;

public final class SchedulerThread extends Thread {
    public final TaskQueue scheduler;
    /**
     * Set under the scheduler lock by exit, so later calls do nothing, such as the one in finally
     * after an idle return.
     */
    public boolean stopped = false;
    /**
     * Monitor this thread waits on while its queue is empty.
     */
    public final Object lock;
    public final BlockingQueue queue;

    public SchedulerThread(TaskQueue scheduler, String name, BlockingQueue queue) {
        super();
        this.scheduler = scheduler;
        NullChecks.checkNotNull(queue);
        this.lock = new Object();
        this.queue = queue;
        setName(name);
    }

    // Releases the scheduler slot held by this thread, at most once.
    public final void exit() {
        TaskQueue scheduler = this.scheduler;
        Object schedulerLock = scheduler.lock;
        synchronized (schedulerLock) {
            if (!this.stopped) {
                Semaphore semaphore = scheduler.semaphore;
                semaphore.release();
                scheduler.lock.notifyAll();
                // Only the slot that still refers to this thread is cleared. If neither slot does,
                // a warning is logged and both are left as they are.
                if (this == scheduler.worker) {
                    scheduler.worker = null;
                } else if (this == scheduler.networkWorker) {
                    scheduler.networkWorker = null;
                } else {
                    ServiceContainer serviceContainer = (ServiceContainer) scheduler.serviceContainer;
                    LoggerService loggerService = serviceContainer.logger;
                    ServiceContainer.prepare(loggerService);
                    loggerService.warnings.log("Current scheduler thread is neither worker nor network");
                }
                this.stopped = true;
            }
        }
    }

    @Override
    public final void run() {
        int i = 0;
        // Retries the acquire after each interruption and logs it, so task processing starts only
        // once a permit is held.
        while (i == 0) {
            try {
                this.scheduler.semaphore.acquire();
                i = 1;
            } catch (InterruptedException e) {
                TaskQueue taskQueue = this.scheduler;
                ServiceContainer serviceContainer = (ServiceContainer) taskQueue.serviceContainer;
                LoggerService loggerService = serviceContainer.logger;
                ServiceContainer.prepare(loggerService);
                loggerService.errors.report(e, String.valueOf(getName()).concat(" was interrupted"));
            }
        }
        try {
            // Starting priority, reused for foreground tasks.
            int myTid = Process.myTid();
            int threadPriority = Process.getThreadPriority(myTid);
            while (true) {
                BlockingQueue blockingQueue = this.queue;
                QueuedTask queuedTask = (QueuedTask) blockingQueue.poll();
                Object localLock = this.lock;
                if (queuedTask != null) {
                    // 10 is Android's THREAD_PRIORITY_BACKGROUND. The priority is set before every
                    // task because it depends on each task's own flag.
                    int i2 = 10;
                    if (true == queuedTask.isForeground) {
                        i2 = threadPriority;
                    }
                    Process.setThreadPriority(i2);
                    queuedTask.run();
                } else {
                    synchronized (localLock) {
                        // Re-checks under the lock so the thread waits only while the queue is
                        // still empty. The wait ends after 30000 ms or on notification.
                        if (this.queue.peek() == null) {
                            TaskQueue taskQueue2 = this.scheduler;
                            try {
                                localLock.wait(30000L);
                            } catch (InterruptedException e2) {
                                ServiceContainer serviceContainer2 = (ServiceContainer) taskQueue2.serviceContainer;
                                LoggerService loggerService2 = serviceContainer2.logger;
                                ServiceContainer.prepare(loggerService2);
                                loggerService2.errors.report(e2, String.valueOf(getName()).concat(" was interrupted"));
                            }
                        }
                    }
                    Object schedulerLock = this.scheduler.lock;
                    // Checking and exiting while holding the scheduler lock makes them one step
                    // with respect to other code that holds that lock.
                    synchronized (schedulerLock) {
                        // Still idle after waiting: give up this thread.
                        if (this.queue.peek() == null) {
                            exit();
                            return;
                        }
                    }
                }
            }
        } finally {
            // Also runs when a task throws, so the permit and the slot are still released.
            exit();
        }
    }
}
