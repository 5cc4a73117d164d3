/*
 * Subclass of v01$a that passes its job straight to the superclass.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdRequestBuilder extends v01$a {
   public AdRequestBuilder(ads_mobile_sdk.v01 job) {
      super(job);
   }
}
