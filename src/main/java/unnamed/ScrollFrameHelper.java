package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollFrameHelper {
    /**
     * Any LinkageError is swallowed, so the velocity is simply not applied on those versions.
     */
    public static void setFrameVelocity(NestedScrollView scrollView, float velocity) {
        try {
            scrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError ex) {
            // method not present on older platform versions
        }
    }
}
