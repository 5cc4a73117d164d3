/*
 * Forwards the flag to setAllowPassThroughOnTouchOutside on the given ActivityOptions.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
   public static void setPassThroughOnTouchOutside(ActivityOptions options, boolean allow) {
      options.setAllowPassThroughOnTouchOutside(allow);
   }
}
