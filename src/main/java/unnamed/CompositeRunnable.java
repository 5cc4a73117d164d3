package unnamed;

/** A task with its follow-up: {@link #first} runs when the queue gets to it; {@link #second} if the queue gives up on it. */
public final class CompositeRunnable implements Runnable {
    public final Runnable first;
    public final Runnable second;
    public final byte kind;

    public CompositeRunnable(Runnable first, Runnable second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        first.run();
    }
}
