/*
 * Collects tasks until the billing client connects, starting only one connection while any is
 * pending. When the connection result arrives, every task that was waiting is handed over. Each
 * runs on success; on failure only the fallback part of a CompositeRunnable runs.
 */
package unnamed;

import java.util.ArrayList;

/** Tasks that wait for the billing connection: posted ones run once it is set up. */
public final class TaskQueue {
    public final BillingClientCore client;
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private boolean connecting;

    public TaskQueue(BillingClientCore client) {
        this.client = client;
    }

    public boolean isReady() {
        return client.isReady();
    }

    public void post(Runnable task) {
        synchronized (pending) {
            pending.add(task);
            // While a connection is underway a new task only waits; just the first post starts
            // connecting.
            if (connecting) {
                return;
            }
            connecting = true;
        }
        // The connection is started outside the lock, so the lock is not held while the client
        // connects.
        client.startConnection(this::onConnected);
    }

    private void onConnected(boolean ok) {
        ArrayList<Runnable> tasks;
        synchronized (pending) {
            connecting = false;
            // The tasks are copied and cleared under the lock and run outside it, so a task that
            // posts again starts a new connection and is not lost.
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            // On failure a plain task is dropped; a CompositeRunnable runs only its second part.
            if (ok) {
                task.run();
            } else if (task instanceof CompositeRunnable composite) {
                composite.second.run();
            }
        }
    }
}
