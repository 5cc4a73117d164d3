/*
 * Adds nothing to its superclass beyond a constructor that forwards the parent.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdSessionAdapter extends v01$a {
    public AdSessionAdapter(ads_mobile_sdk.v01 parent) {
        super(parent);
    }
}
