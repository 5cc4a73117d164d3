package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

/** Stand-in for the ads SDK's ad request (unit id and targeting); it only holds what it is given. */
public final class AdRequestParams {
    public final String adUnitId;

    public AdRequestParams(String adUnitId, Set keywords, String contentUrl, Map customTargeting, Bundle networkExtras,
                           Set categoryExclusions, Set neighboringContentUrls, Map adapterExtras, Object requestAgent) {
        this.adUnitId = adUnitId;
    }
}
