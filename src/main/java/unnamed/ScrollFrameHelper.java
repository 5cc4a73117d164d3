package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollFrameHelper {
    /**
     * Any LinkageError is swallowed, so the velocity is simply not applied on those versions.
     */
    public static void setFrameVelocity(NestedScrollView verbList, float prefFrameSpeed) {
        try {
            verbList.setFrameContentVelocity(prefFrameSpeed);
        } catch (LinkageError ex) {
            // method not present on older platform versions
        }
    }
}
