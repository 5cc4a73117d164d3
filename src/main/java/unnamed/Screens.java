package unnamed;

import android.content.Context;

/** Screen checks of the ad requests. */
public final class Screens {
    /** A collapsible banner is asked for only on phone-sized screens (under 600 dp). */
    public static boolean canCollapse(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
