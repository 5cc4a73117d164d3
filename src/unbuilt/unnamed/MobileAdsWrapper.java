/*
 * Subclass of v01$a that passes the outer instance to its constructor and adds nothing else.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class MobileAdsWrapper extends v01$a {
    public MobileAdsWrapper(ads_mobile_sdk.v01 outer) {
        super(outer);
    }
}
