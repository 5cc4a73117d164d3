package unnamed;

import java.util.List;

/** Stand-in for the ads SDK's request configuration (see AdSettings). */
public final class AdRequestConfig {
    public final MaxAdContentRating maxAdContentRating;
    public final List<String> testDeviceIds;
    public final AdConfigOption option;
    public final AgeRestrictedTreatment treatment;

    public AdRequestConfig(MaxAdContentRating maxAdContentRating, List<String> testDeviceIds, AdConfigOption option, AgeRestrictedTreatment treatment) {
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
        this.option = option;
        this.treatment = treatment;
    }
}
