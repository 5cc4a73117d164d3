/*
 * Subclass of v01$a that only passes its owner to the superclass.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdsSdkBridge extends v01$a {
    public AdsSdkBridge(ads_mobile_sdk.v01 owner) {
        super(owner);
    }
}
