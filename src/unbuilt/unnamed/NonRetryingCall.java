package unnamed;

/**
 * Coroutine call whose isRetryable always returns false, so no failure is treated as retryable.
 */
public final class NonRetryingCall extends CoroutineBase {
    @Override
    public final boolean isRetryable(Throwable th) {
        return false;
    }

    public NonRetryingCall(AdViewAttachment interactionListener, CallerContinuation continuation) {
        super(interactionListener, continuation);
    }
}
