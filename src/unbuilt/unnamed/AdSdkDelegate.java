/*
 * A subclass of v01.a that only passes the given v01 to its superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01;

public final class AdSdkDelegate extends v01.a {
    public AdSdkDelegate(v01 job) {
        super(job);
    }
}
