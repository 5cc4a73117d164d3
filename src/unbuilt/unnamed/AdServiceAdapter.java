/*
 * Final subclass that only forwards its parent to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdServiceAdapter extends v01$a {
    public AdServiceAdapter(ads_mobile_sdk.v01 parent) {
        super(parent);
    }
}
