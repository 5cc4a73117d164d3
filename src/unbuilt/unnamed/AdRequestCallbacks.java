/*
 * Declares five hooks, for a request, a view being bound and attached, failure and load, each
 * returning Object.
 */
package unnamed;

import android.view.View;

public interface AdRequestCallbacks extends AdComponent {
   Object onAdRequest(ads_mobile_sdk.q64 request);

   Object onAdViewBound(View view, ads_mobile_sdk.ty0 options, AdViewParams params);

   Object onAdViewAttached(View view, AdViewAttachment attachment);

   Object onAdFailed(ads_mobile_sdk.q64 request);

   Object onAdLoaded(ads_mobile_sdk.b01 result);
}
