/*
 * Each operation is guarded by a static availability flag. The operation calls a direct helper,
 * and on NoSuchMethodError it clears its flag so later calls do nothing instead of throwing again.
 * setTransitionVisibility works differently on SDK 28: there it writes the visibility bits
 * straight into View's private mViewFlags through reflection. It looks that field up once, using
 * lookup state shared with ConsentStatus.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsApi28 extends ConsentStatus {
    /**
     * These process-wide flags start true, and this class only clears them after the matching call
     * throws NoSuchMethodError.
     */
    public static boolean sMatrixToGlobalAvailable = true;

    public static boolean sMatrixToLocalAvailable = true;

    public static boolean sSetLeftTopRightBottomAvailable = true;

    public static boolean sSetTransitionVisibilityAvailable = true;

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right,
                                      int bottom) {
        if (sSetLeftTopRightBottomAvailable) {
            try {
                ViewUtilsApi23.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sSetLeftTopRightBottomAvailable = false;
            }
        }
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            if (!ConsentStatus.sViewFlagsFetched) {
                try {
                    sViewFlagsField = View.class.getDeclaredField("mViewFlags");
                    sViewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                // Marked fetched even when the lookup failed, so a missing field is not looked up
                // again and sViewFlagsField stays null.
                ConsentStatus.sViewFlagsFetched = true;
            }
            if (sViewFlagsField != null) {
                try {
                    int flags = sViewFlagsField.getInt(view);
                    // Clears the bits in mask 0xC and then ORs in visibility; for example, flags
                    // 0x1C with visibility 0x4 becomes 0x10 | 0x4 = 0x14. Any visibility bits
                    // outside 0xC would also be set.
                    sViewFlagsField.setInt(view, (flags & (~0x0000000C)) | visibility);
                } catch (IllegalAccessException e) {
                }
            }
        } else if (sSetTransitionVisibilityAvailable) {
            try {
                ViewUtilsApi21.setTransitionVisibility(view, visibility);
            } catch (NoSuchMethodError e) {
                sSetTransitionVisibilityAvailable = false;
            }
        }
    }

    @Override
    public void transformMatrixToGlobal(View view,
                                        Matrix matrix) {
        if (sMatrixToGlobalAvailable) {
            try {
                ViewUtilsApi29.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError e) {
                sMatrixToGlobalAvailable = false;
            }
        }
    }

    @Override
    public void transformMatrixToLocal(ViewGroup group,
                                       Matrix matrix) {
        if (sMatrixToLocalAvailable) {
            try {
                ViewUtilsApi29.transformMatrixToLocal(group, matrix);
            } catch (NoSuchMethodError e) {
                sMatrixToLocalAvailable = false;
            }
        }
    }
}
