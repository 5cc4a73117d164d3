package unnamed;

import android.os.Bundle;

/** Stand-in for the ads SDK's banner request (the SDK is not available here): the ad unit id, size and extras; no ad is loaded. */
public final class AdConfig {
    public final String adUnitId;
    public final BannerSize size;
    public Bundle extras;

    public AdConfig(String adUnitId, BannerSize size) {
        this.adUnitId = adUnitId;
        this.size = size;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
