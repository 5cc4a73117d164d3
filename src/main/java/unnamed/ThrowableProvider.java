/*
 * Lets an object expose the Throwable that describes its failure.
 */
package unnamed;

public interface ThrowableProvider {
    Throwable getFailure();
}
