/*
 * Text view that, on each text appearance change, also applies a line height read from that
 * appearance. It does so only when a theme flag allows it, and it resolves values that point to
 * theme attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.itipton.spanishverbs.pro.R;

public final class LineHeightTextView extends BaseTextView{

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Returns the first non-negative dimension among the given indices, resolving theme attributes.
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... attrIndices) {
        int dimensionPixelSize = -1;
        for (int i : attrIndices) {
            if (dimensionPixelSize < 0) {
                TypedValue typedValue = new TypedValue();
                if (typedArray.getValue(i, typedValue) && typedValue.type == 2) {
                    TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                    dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                    obtainStyledAttributes.recycle();
                } else {
                    dimensionPixelSize = typedArray.getDimensionPixelSize(i, -1);
                }
            } else {
                return dimensionPixelSize;
            }
        }
        return dimensionPixelSize;
    }

    @Override // unnamed.BaseTextView
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Line height is applied unless the theme sets this flag to false; a missing flag counts
        // as enabled.
        if (ThemeAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE_ATTRS);
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, 2, 4);
            obtainStyledAttributes.recycle();
            // A negative result means neither index gave a size, so the current line height is
            // left unchanged.
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }

}
