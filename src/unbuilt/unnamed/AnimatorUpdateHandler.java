/*
 * Routes each frame of a ValueAnimator to one of four kinds of widget, chosen by the kind byte
 * given at construction, so one listener class serves several animations. target must be the type
 * that its kind expects, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
   public final byte kind;
   public final Object target;

   public AnimatorUpdateHandler(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      // Does nothing when the behavior holds no SheetShapeDrawable.
      case 0:
         float progress = (Float)animator.getAnimatedValue();
         SheetShapeDrawable background = ((BottomSheetBehavior)target).j;
         if (background != null) {
            background.setFraction(progress);
         }
         return;
      case 1:
         // Scales an animated value from 0 to 1 into an alpha from 0 to 255, truncated: 0.5 gives
         // 127. Both drawables get the same alpha, and the host is redrawn.
         int alpha = (int)((float)(Float)animator.getAnimatedValue() * (float)255);
         AlphaDrawablePair holder = (AlphaDrawablePair)target;
         holder.first.setAlpha(alpha);
         holder.second.setAlpha(alpha);
         holder.host.invalidate();
         return;
      case 2:
         int scrollX = (Integer)animator.getAnimatedValue();
         ((TabLayout)target).scrollTo(scrollX, 0);
         return;
      // Any kind other than 0, 1 or 2 treats the target as a TextInputLayout.
      default:
         float hintProgress = (Float)animator.getAnimatedValue();
         ((TextInputLayout)target).w0.m(hintProgress);
      }
   }
}
