/*
 * The constructor keeps the platform exception and passes its message with no cause.
 * copyCauseChain then adds it as suppressed and takes the stack trace of its deepest cause. A
 * QuicException is rejected unless the caller allows it. Error code and retryability come from the
 * wrapped exception, while the internal error code is always -508.
 */
package unnamed;

import android.net.http.QuicException;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.chromium.net.NetworkException;

/**
 * A {@code org.chromium.net.NetworkException} that wraps an equivalent {@code
 * android.net.http.NetworkException}.
 */
@SuppressWarnings("deprecation")
public final class TranslatedNetworkException extends NetworkException {
    public final android.net.http.NetworkException platformException;

    public TranslatedNetworkException(
            android.net.http.NetworkException platformException,
            boolean allowQuicException
    ) {
        super(platformException.getMessage(), /* cause= */ null);
        this.platformException = platformException;
        // The chain is copied before the QuicException check, and the thrown
        // IllegalArgumentException carries the platform exception as its cause.
        copyCauseChain(this, platformException);
        if (!allowQuicException) {
            if (platformException instanceof QuicException) {
                throw new IllegalArgumentException(
                        "Translating QuicException as NetworkException results in loss of"
                                + " information. Make sure you handle QuicException first. See the"
                                + " stacktrace for where the translation is being performed, and"
                                + " the cause for the exception being translated.",
                        platformException);
            }
        }
    }

    public static void copyCauseChain(NetworkException dst, Throwable src) {
        dst.addSuppressed(src);
        Throwable cause = src;
        // An identity set stops the walk on the first repeated cause. For example, if A's cause is
        // B and B's cause is A, the walk goes to B, then to A, then sees B again and ends at A.
        Set<Throwable> causes = Collections.newSetFromMap(new IdentityHashMap<>());
        while (cause.getCause() != null && causes.add(cause.getCause())) {
            cause = cause.getCause();
        }
        // The cause can't be set after construction, so the original exception is added as
        // suppressed and the stack trace of the deepest cause is used instead.
        dst.setStackTrace(cause.getStackTrace());
    }

    @Override
    public int getErrorCode() {
        return platformException.getErrorCode();
    }

    @Override
    public int getCronetInternalErrorCode() {
        // Fixed value, whatever the wrapped exception holds.
        return -508;
    }

    @Override
    public boolean immediatelyRetryable() {
        return platformException.isImmediatelyRetryable();
    }
}
