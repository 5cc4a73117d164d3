/*
 * Runs a worker on a shared thread pool and hands results to the main thread. All instances share
 * one pool and one handler made on first use. Each instance gets its own TaskWorker, a TaskFuture
 * wrapping it, a latch counting one, and cancel and start flags. run only calls the worker's
 * execute, and postResult wraps a value in a TaskResult sent as message 1.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundTask2 implements Runnable {
    public static final ThreadPoolExecutor threadPool;
    public static TaskHandler mainHandler;
    public final AtomicBoolean cancelled;
    public final TaskWorker callbacks;
    public final CountDownLatch readyLatch;
    public final AtomicBoolean started;
    public final TaskFuture resultHolder;
    public volatile int state;
    public final PrefKey worker;

    static {
        final PoolThreadFactory threadFactory = new PoolThreadFactory((byte) 1);
        final LinkedBlockingQueue workQueue = new LinkedBlockingQueue(10);
        // Five core threads run first; once they are busy, up to ten tasks queue, then extra
        // threads grow to 128, each idle one ending after one second. Beyond that, the default
        // policy rejects new work.
        threadPool = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    public BackgroundTask2(PrefKey callable) {
        this.worker = callable;
        this.state = 1;
        this.cancelled = new AtomicBoolean();
        this.started = new AtomicBoolean();
        this.callbacks = new TaskWorker(this, (byte) 0);
        this.resultHolder = new TaskFuture(this, this.callbacks);
        this.readyLatch = new CountDownLatch(1);
    }

    // Delivers the result on the main thread, creating the shared handler on first use
    public final void postResult(final Object o) {
        TaskHandler mainHandler;
        // The class lock keeps two threads from each making a handler, and the field is copied to
        // a local inside the lock.
        synchronized (BackgroundTask2.class) {
            if (BackgroundTask2.mainHandler == null) {
                BackgroundTask2.mainHandler = new TaskHandler(Looper.getMainLooper(), (byte) 0);
            }
            mainHandler = BackgroundTask2.mainHandler;
        }
        mainHandler.obtainMessage(1, new TaskResult(this, o)).sendToTarget();
    }

    @Override
    public final void run() {
        this.worker.execute();
    }
}
