/*
 * On each frame of a side sheet animation, computes a margin from startValue and the animated
 * fraction and applies it to the stored layout params.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final View contentView;
    public final ViewGroup.MarginLayoutParams params;
    public final int startValue;

    public SideSheetAnimationListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int i, View view) {
        this.behavior = behavior;
        this.params = params;
        this.startValue = i;
        this.contentView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        MarginLayoutHelper helper = this.behavior.a;
        float fraction = animation.getAnimatedFraction();
        // lerp is given startValue, the fraction and 0, so 0 is the other end of the margin range.
        int margin = AnimationUtils2.lerp(this.startValue, fraction, 0);
        helper.setMargins(this.params, margin);
        // Changing the params does not move the view by itself, so a layout is requested on every
        // frame.
        this.contentView.requestLayout();
    }
}
