/*
 * Lookup table indexed by AdsModels.Kind position that maps five fixed slots (3, 4, 2, 5, 6) to
 * case numbers 1 to 5. Unassigned slots stay 0. Each store catches NoSuchFieldError, so a failing
 * entry is skipped without stopping the rest.
 */
package unnamed;

import ads_mobile_sdk.AdsModels;

public abstract class AdFormatSwitchMap2 {
    public static final int[] $SwitchMap$ads_mobile_sdk$AdsModels$Kind = new int[AdsModels.Kind.values().length];

    static {
        try {
            $SwitchMap$ads_mobile_sdk$AdsModels$Kind[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$AdsModels$Kind[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$AdsModels$Kind[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$AdsModels$Kind[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$AdsModels$Kind[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
