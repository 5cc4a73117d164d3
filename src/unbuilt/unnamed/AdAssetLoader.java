/*
 * Declares four loading operations, keyed by asset name, Uri or path, each returning Object and
 * taking a completion argument last.
 */
package unnamed;

import android.net.Uri;

public interface AdAssetLoader {
   Object loadAsset(ads_mobile_sdk.s41 options, String name, ads_mobile_sdk.vn completion);

   Object loadUri(Uri uri, ads_mobile_sdk.s41 options, ads_mobile_sdk.u41 completion);

   Object loadFromPath(String path, JobResultAwaiter awaiter, ads_mobile_sdk.x31 completion);

   Object loadWithCallback(String name, AdCallback callback, ContinuationBase completion);
}
