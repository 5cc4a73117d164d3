/*
 * Abstract base whose only constructor passes null and false to its superclass.
 */
package unnamed;

public abstract class AbstractSdkConfig extends ads_mobile_sdk.se1 {
    public AbstractSdkConfig() {
        super(null, false);
    }
}
