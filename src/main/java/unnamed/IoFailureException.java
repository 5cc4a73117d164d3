package unnamed;

import java.io.IOException;

/**
 * An {@link IOException} carrying a detail message.
 */
public final class IoFailureException extends IOException {

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param message The exception message.
     */
    public IoFailureException(final String message) {
        // The message is passed on unchanged, and no cause is attached.
        super(message);
    }

}
