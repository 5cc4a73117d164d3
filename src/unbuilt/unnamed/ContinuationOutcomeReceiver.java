/*
 * Bridges an Android OutcomeReceiver callback to a continuation. Whichever of a result or an error
 * arrives first resumes the continuation, with errors wrapped by Equivalence.wrapException. Later
 * callbacks are ignored because compareAndSet flips the inherited boolean from false to true only
 * once. toString reports that flag.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final ResumableContinuation continuation;

    public ContinuationOutcomeReceiver(ResumableContinuation resumableContinuation) {
        super(false);
        this.continuation = resumableContinuation;
    }

    @Override // android.os.OutcomeReceiver
    public final void onError(Throwable th) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(Equivalence.wrapException(th));
        }
    }

    @Override // android.os.OutcomeReceiver
    public final void onResult(Object obj) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(obj);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
