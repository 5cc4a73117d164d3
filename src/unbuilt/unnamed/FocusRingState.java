/*
 * Holds the shareable settings of a FocusRingDrawable as a Drawable.ConstantState, so new
 * drawables can start from the same values. The copy constructor first sets each field to a
 * starting value. Given a source, it then copies each field, duplicating the padding Rect, the
 * state array and copyable shapes while sharing the delegate. getChangingConfigurations merges
 * this state's flags with the delegate's, and both newDrawable methods build a FocusRingDrawable
 * from this state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
   /**
    * Wrapped constant state, shared by reference between copies; its changing configurations are
    * added to this state's own.
    */
   public Drawable.ConstantState delegate;
   public int changingConfigs;
   public boolean enabledFlag;
   public int colorStart;
   public boolean clipFlag;
   public int colorEnd;
   public int colorOuter;
   public int colorInner;
   public int colorRing;
   public float insetAlpha;
   public int colorTint;
   public float ringAlpha;
   public int ringTint;
   public float ringScale;
   public int innerTint;
   public float innerScale;
   public int outerTint;
   public float outerScale;
   public int ringShade;
   public FocusShape shape;
   public int innerInset;
   public int outerInset;
   public Rect paddingBounds;
   public int[] stateSet;

   @Override
   public final Drawable newDrawable(Resources res) {
      return new FocusRingDrawable(this, res);
   }

   public FocusRingState(FocusRingState src) {
      this.changingConfigs = 0;
      this.enabledFlag = false;
      // Integer fields start at Integer.MIN_VALUE and float fields at NaN, and they keep those
      // values unless a source supplies others.
      this.colorStart = Integer.MIN_VALUE;
      this.clipFlag = false;
      this.colorEnd = Integer.MIN_VALUE;
      this.colorOuter = Integer.MIN_VALUE;
      this.colorInner = Integer.MIN_VALUE;
      this.colorRing = Integer.MIN_VALUE;
      this.insetAlpha = Float.NaN;
      this.colorTint = Integer.MIN_VALUE;
      this.ringAlpha = Float.NaN;
      this.ringTint = Integer.MIN_VALUE;
      this.ringScale = Float.NaN;
      this.innerTint = Integer.MIN_VALUE;
      this.innerScale = Float.NaN;
      this.outerTint = Integer.MIN_VALUE;
      this.outerScale = Float.NaN;
      this.ringShade = Integer.MIN_VALUE;
      this.shape = null;
      this.innerInset = Integer.MIN_VALUE;
      this.outerInset = Integer.MIN_VALUE;
      this.paddingBounds = null;
      // Without a source the array from FocusRingDrawable is used directly; with a source, a
      // private copy replaces it.
      this.stateSet = FocusRingDrawable.q;
      if (src != null) {
         this.delegate = src.delegate;
         this.changingConfigs = src.changingConfigs;
         this.enabledFlag = src.enabledFlag;
         this.colorStart = src.colorStart;
         this.clipFlag = src.clipFlag;
         this.colorEnd = src.colorEnd;
         this.colorOuter = src.colorOuter;
         this.colorInner = src.colorInner;
         this.colorRing = src.colorRing;
         this.insetAlpha = src.insetAlpha;
         this.colorTint = src.colorTint;
         this.ringAlpha = src.ringAlpha;
         this.ringTint = src.ringTint;
         this.ringScale = src.ringScale;
         this.innerTint = src.innerTint;
         this.innerScale = src.innerScale;
         this.outerTint = src.outerTint;
         this.outerScale = src.outerScale;
         this.ringShade = src.ringShade;
         this.innerInset = src.innerInset;
         this.outerInset = src.outerInset;
         // Copyable shapes are duplicated so the new state does not share them
         FocusShape sourceShape = src.shape;
         if (sourceShape instanceof AppearanceShape) {
            sourceShape = ((AppearanceShape)sourceShape).toBuilder().build();
         } else if (sourceShape instanceof SpecShape) {
            sourceShape = ((SpecShape)sourceShape).edit().create();
         }

         this.shape = sourceShape;
         // A null paddingBounds in the source stays null. Otherwise a new Rect is made, so editing
         // one state's bounds does not move the other's.
         if (src.paddingBounds != null) {
            this.paddingBounds = new Rect(src.paddingBounds);
         }

         int[] sourceStates = src.stateSet;
         // Copying the array keeps changes on one state from reaching the source's array.
         this.stateSet = Arrays.copyOf(sourceStates, sourceStates.length);
      }

   }

   @Override
   public final int getChangingConfigurations() {
      int delegateConfigs;
      if (this.delegate != null) {
         Drawable.ConstantState delegate = this.delegate;
         delegateConfigs = delegate.getChangingConfigurations();
      } else {
         delegateConfigs = 0;
      }

      // Example: own flags 0x4 and delegate flags 0x80 give 0x84. With no delegate, only the own
      // flags are reported.
      return this.changingConfigs | delegateConfigs;
   }

   @Override
   public final Drawable newDrawable() {
      // This overload gives the drawable null Resources, unlike the overload that passes them on.
      return new FocusRingDrawable(this, (Resources)null);
   }
}
