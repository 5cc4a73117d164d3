/*
 * Decides whether a NavigationView's shape can be drawn with the platform outline and sets the
 * view's outline clipping to match. updateOutline records a corner size in edgeOffset, then marks
 * the shape usable in two cases. The first is a round rectangle. The second is when all four
 * corner treatments are ArcPathBuilder and one side has two zero corners while the other two are
 * equal; the bounds then grow past the flat side. clipped stores that decision, and
 * shouldClipToOutline combines it with forceClip to choose between outline clipping and a full
 * redraw.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationOutlineHelper extends OutlineHelper {
    /**
     * True when the outline can represent the shape; set by each updateOutline call.
     */
    public boolean clipped = false;
    public float edgeOffset = 0.0F;

    public NavigationOutlineHelper(NavigationView navigationView) {
        this.setupOutline(navigationView);
    }

    private void setupOutline(View view) {
        byte tag = 1;
        OutlineProviderImpl outlineProviderImpl = new OutlineProviderImpl(this, tag);
        view.setOutlineProvider(outlineProviderImpl);
    }

    @Override
    public final void updateOutline(NavigationView navigationView) {
        ShapeAppearanceModel model = this.shapeAppearanceModel;
        float cornerSize;
        if (model != null) {
            RectF rectF = this.bounds;
            cornerSize = model.f.getCornerSize(rectF);
        } else {
            cornerSize = 0.0F;
        }
        // Starts as size f, or 0 without a model; the side cases below replace it with the radius
        // they push past.
        edgeOffset = cornerSize;
        boolean isEmpty = this.bounds.isEmpty();
        boolean canUseOutline = false;
        ShapeAppearanceModel shapeAppearanceModel;
        boolean isRoundRect;
        if (!isEmpty && (shapeAppearanceModel = this.shapeAppearanceModel) != null) {
            isRoundRect = shapeAppearanceModel.isRoundRect(this.bounds);
        } else {
            isRoundRect = false;
        }
        if (!isRoundRect) {
            if (!this.bounds.isEmpty()) {
                ShapeAppearanceModel shapeAppearanceModel1 = this.shapeAppearanceModel;
                // Requires shape theming as well as a model that is not a round rectangle.
                if (shapeAppearanceModel1 != null && shapeThemingEnabled && !shapeAppearanceModel1.isRoundRect(this.bounds)) {
                    ShapeAppearanceModel shapeAppearanceModel2 = this.shapeAppearanceModel;
                    if (shapeAppearanceModel2.a instanceof ArcPathBuilder && shapeAppearanceModel2.b instanceof ArcPathBuilder
                            && shapeAppearanceModel2.d instanceof ArcPathBuilder && shapeAppearanceModel2.c instanceof ArcPathBuilder) {
                        float cornerSize1 = shapeAppearanceModel2.e.getCornerSize(this.bounds);
                        float cornerSize3 = this.shapeAppearanceModel.f.getCornerSize(this.bounds);
                        float cornerSize5 = this.shapeAppearanceModel.h.getCornerSize(this.bounds);
                        float cornerSize7 = this.shapeAppearanceModel.g.getCornerSize(this.bounds);
                        // When one side has no rounding, push the bounds past it so the outline only rounds the other side
                        if (cornerSize1 == 0.0F && cornerSize5 == 0.0F && cornerSize3 == cornerSize7) {
                            // For example, with left 0, f and g both 16, and e and h both 0, left
                            // becomes -16, so the zero corners fall outside the view and only the
                            // 16 corners show.
                            RectF rectF = this.bounds;
                            // The bounds are changed in place, so later readers of bounds see the
                            // enlarged rectangle.
                            rectF.set(rectF.left - cornerSize3, rectF.top, rectF.right, rectF.bottom);
                            edgeOffset = cornerSize3;
                            canUseOutline = true;
                        } else if (cornerSize1 == 0.0F && cornerSize3 == 0.0F && cornerSize5 == cornerSize7) {
                            RectF rectF = this.bounds;
                            rectF.set(rectF.left, rectF.top - cornerSize5, rectF.right, rectF.bottom);
                            edgeOffset = cornerSize5;
                            canUseOutline = true;
                        } else if (cornerSize3 == 0.0F && cornerSize7 == 0.0F && cornerSize1 == cornerSize5) {
                            RectF rectF = this.bounds;
                            rectF.set(rectF.left, rectF.top, rectF.right + cornerSize1, rectF.bottom);
                            edgeOffset = cornerSize1;
                            canUseOutline = true;
                        } else if (cornerSize5 == 0.0F && cornerSize7 == 0.0F && cornerSize1 == cornerSize3) {
                            RectF rectF = this.bounds;
                            rectF.set(rectF.left, rectF.top, rectF.right, rectF.bottom + cornerSize1);
                            edgeOffset = cornerSize1;
                            canUseOutline = true;
                        }
                    }
                }
            }
        } else {
            canUseOutline = true;
        }
        this.clipped = canUseOutline;
        // Outline clipping is turned on only when clipped is true and forceClip is false.
        navigationView.setClipToOutline(!shouldClipToOutline());
        // Without outline clipping the view is redrawn in full; otherwise only its outline is
        // recomputed.
        if (shouldClipToOutline()) {
            navigationView.invalidate();
            return;
        }
        navigationView.invalidateOutline();
    }

    @Override
    public final boolean shouldClipToOutline() {
        boolean forceClip = this.forceClip;
        boolean clipped = this.clipped;
        boolean clip = !clipped || forceClip;
        return clip;
    }
}
