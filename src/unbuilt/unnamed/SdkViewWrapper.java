/*
 * Concrete subclass of v01$a that only passes its parent to the superclass.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class SdkViewWrapper
extends v01$a {
    public SdkViewWrapper(ads_mobile_sdk.v01 parent) {
        super(parent);
    }
}
