package unnamed;

public final class DispatchTask implements Runnable {
    public final byte kind;
    public final Object payload;

    public DispatchTask(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    @Override
    public final void run() {
        byte tag = this.kind;
        switch (tag) {
            case 18:
                Runnable deferred = (Runnable) this.payload;
                if (deferred != null) {
                    RetryScheduler.post(deferred);
                    break;
                }
                break;
        }
    }
}
