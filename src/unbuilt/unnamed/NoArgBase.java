/*
 * Lets subclasses call the AdRequestParams constructor with all nine arguments null.
 */
package unnamed;

public abstract class NoArgBase extends AdRequestParams {
    protected NoArgBase() {
        super(null, null, null, null, null, null, null, null, null);
    }
}
