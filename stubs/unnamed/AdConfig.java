package unnamed;

/** Stand-in for the ads SDK's banner request (the SDK is not available here): the ad unit id and size; no ad is loaded. */
public final class AdConfig {
    public final String adUnitId;
    public final BannerSize size;

    public AdConfig(String adUnitId, BannerSize size) {
        this.adUnitId = adUnitId;
        this.size = size;
    }
}
