/*
 * Declares typed remote-config keys, each pairing a key name with an in-app default. Constructing
 * a key appends its name and its default, as text, to the shared defaults list as a KeyValuePair.
 * The constant initializers run in declaration order during class initialization, so defaults
 * fills in that same order, with one entry per constructed key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A remote-config key with its in-app default; {@link #defaults} lists every key's default. */
public final class AdConsentKey<T> {
    /**
     * This list must stay declared above the constants. Static fields initialize in text order, so
     * a constant built before the list exists would throw a NullPointerException in the
     * constructor. It ends with 18 entries, and the three aliases below add none.
     */
    public static final List<Object> defaults = new ArrayList<>();

    public static final AdConsentKey<Boolean> ADS_ENABLED = new AdConsentKey<>("ads_enabled", true);
    public static final AdConsentKey<Boolean> nativeAds = new AdConsentKey<>("is_native_ads", true);
    public static final AdConsentKey<Boolean> interstitialAds = new AdConsentKey<>("is_interstitial_ads", true);
    /**
     * Written as 4L so that T is inferred as Long. In defaults it is stored as the text "4".
     */
    public static final AdConsentKey<Long> verbViewsBetweenAds = new AdConsentKey<>("verb_views_between_ads", 4L);
    public static final AdConsentKey<Long> rewardedNoAds = new AdConsentKey<>("rewarded_no_ads", 1L);
    public static final AdConsentKey<Long> REWARD_DAYS = new AdConsentKey<>("reward_days", 1L);
    public static final AdConsentKey<Long> rewardPromoMinutes = new AdConsentKey<>("reward_promo_minutes", 0L);
    public static final AdConsentKey<Boolean> rewardAdsEnabled = new AdConsentKey<>("reward_ads_enabled", true);
    public static final AdConsentKey<Boolean> APP_OPEN_ENABLED = new AdConsentKey<>("app_open_enabled", true);
    public static final AdConsentKey<Long> APP_OPEN_HOURS = new AdConsentKey<>("app_open_hours", 4L);
    public static final AdConsentKey<Boolean> PRACTICE_TAB = new AdConsentKey<>("practice_tab", true);
    public static final AdConsentKey<Boolean> practiceEnabled = new AdConsentKey<>("practice_enabled", true);
    public static final AdConsentKey<Boolean> SECTION_PRACTICE = new AdConsentKey<>("section_practice", true);
    public static final AdConsentKey<Boolean> moveToLiteEnabled = new AdConsentKey<>("move_to_lite_enabled", false);
    public static final AdConsentKey<Boolean> MOVE_TO_LITE_PROMPT = new AdConsentKey<>("move_to_lite_prompt", false);
    public static final AdConsentKey<String> phoneBannerType = new AdConsentKey<>("phone_banner_type", "adaptive");
    public static final AdConsentKey<String> tabletBannerType = new AdConsentKey<>("tablet_banner_type", "adaptive");
    public static final AdConsentKey<String> collapsibleBannerStyle = new AdConsentKey<>("collapsible_banner_style", "");
    // The list tabs read the collapsible banner style under these names (their banner loads take it).
    public static final AdConsentKey<String> BANNER_AD_UNIT_ID = collapsibleBannerStyle;
    /**
     * Each alias is the same object as collapsibleBannerStyle, so all of them read the same key
     * and default.
     */
    public static final AdConsentKey<String> AD_UNIT_ID = collapsibleBannerStyle;
    public static final AdConsentKey<String> HISTORY_BANNER = collapsibleBannerStyle;

    public final String key;
    public final T defaultValue;

    /**
     * The constructor is private, so new keys, and with them new defaults entries, can only appear
     * while this class initializes.
     */
    private AdConsentKey(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        // String.valueOf turns each default into text; for example, true becomes "true" and 1L
        // becomes "1".
        defaults.add(new KeyValuePair(key, String.valueOf(defaultValue)));
    }
}
