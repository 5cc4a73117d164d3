/*
 * A job whose result is read without suspending. The constructor starts it with no parent. await
 * reads the current state: an incomplete job goes to Check.error and null is returned if that
 * returns; an exceptional completion rethrows its cause; otherwise the stored value is unboxed and
 * returned.
 */
package unnamed;

public final class JobResultAwaiter extends AbstractJob implements Deferred {
    public JobResultAwaiter() {
        super(true);
        initParentJob(null);
    }

    @Override
    public final Object await() {
        Object state = getState();
        if (!(state instanceof IncompleteState)) {
            if (state instanceof CompletedExceptionally) {
                throw sneakyThrow(((CompletedExceptionally) state).cause);
            }
            return CoroutineSingletons.unboxState(state);
        } else {
            Check.error("This job has not completed yet");
            return null;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
