/*
 * A coroutine that, when run, cancels itself with a TimeoutError naming its timeout.
 */
package unnamed;

public final class TimeoutCoroutine extends CoroutineBase implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(final long timeMillis, final ContinuationBase continuationBase) {
        super(continuationBase, continuationBase.getContext());
        this.timeMillis = timeMillis;
    }
    
    @Override
    public final String nameString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.nameString());
        sb.append("(timeMillis=");
        // Appends the timeout to the parent's name; for example, 500 gives the parent name
        // followed by (timeMillis=500).
        sb.append(this.timeMillis);
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public final void run() {
        ThemeUtils.getDelay(super.context);
        final StringBuilder sb = new StringBuilder();
        sb.append("Timed out waiting for ");
        sb.append(this.timeMillis);
        sb.append(" ms");
        // The message reads, for example, Timed out waiting for 500 ms, and the error also carries
        // this coroutine.
        cancelCoroutine(new TimeoutError(sb.toString(), this));
    }
}
