/*
 * Builds a static int table sized to the number of v01.d constants and writes 1 to 5 into
 * positions 3, 4, 2, 5 and 6; positions that are not written stay 0, and each write sits in its
 * own try that ignores NoSuchFieldError.
 */
package unnamed;

import ads_mobile_sdk.v01;

public abstract class AdFormatSwitchMap3 {
    public static final int[] $SwitchMap$ads_mobile_sdk$v01$d = new int[v01.d.values().length];

    static {
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
