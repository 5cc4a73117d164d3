/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package unnamed;

public final class UnrecoverableException extends RuntimeException {
    public UnrecoverableException(String str) {
        super(str);
    }
}
