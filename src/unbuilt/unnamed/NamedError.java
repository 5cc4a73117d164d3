/*
 * Subclass of BaseError that only passes its string and byte arguments upward.
 */
package unnamed;

public class NamedError extends BaseError {
    public NamedError(String str, byte b) {
        super(str, b);
    }
}
