/*
 * Checked exception with a message and cause whose fillInStackTrace skips recording a stack trace.
 */
package unnamed;

@SuppressWarnings("static-method")
public final class StacklessException extends Exception {
	@Override
	public final Throwable fillInStackTrace() {
		return this;
	}

	public StacklessException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
