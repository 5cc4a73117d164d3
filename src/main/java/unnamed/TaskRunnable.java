package unnamed;

// Runs one of several deferred actions; the kind selects which one.
public final class TaskRunnable implements Runnable {
    public final byte kind;

    public final Object target;

    public final Object argument;

    public TaskRunnable(
            Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Restore: asks the billing client for the purchases the user owns.
                    RetryScheduler query = (RetryScheduler) target;
                    Runnable params = (Runnable) argument;
                    BillingClientCore client = (BillingClientCore) query.client;
                    QueryCallback callback = new QueryCallback(query, params, (byte) 11);
                    client.getClass();
                    client.queryPurchasesAsync(callback);
                    break;
                }
        }
    }
}
