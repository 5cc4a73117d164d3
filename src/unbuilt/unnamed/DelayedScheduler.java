/*
 * Contract for delayed work: resuming a continuation, or running a block and returning a handle.
 */
package unnamed;

public interface DelayedScheduler {
    void scheduleResume(long delay, ResumableContinuation continuation);
    TimeoutHandle scheduleDelayed(long delay, Runnable block, b10 context);
}
