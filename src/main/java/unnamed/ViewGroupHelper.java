/*
 * Static pass-throughs to ViewGroup's getChildDrawingOrder and suppressLayout, forwarding
 * arguments unchanged.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {

    public static int getChildDrawingOrderAt(ViewGroup group, int drawingIndex) {
        return group.getChildDrawingOrder(drawingIndex);
    }

    public static void setLayoutSuppressed(ViewGroup group, boolean suppressed) {
        group.suppressLayout(suppressed);
    }
}
