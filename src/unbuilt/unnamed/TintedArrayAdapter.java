/*
 * Array adapter for a dropdown input that highlights each row whose text matches the input's
 * current text. updateColors derives a ripple color list and a background tint list from the
 * input's item colors and selected background color, and getView builds every row's background
 * from them: nothing, a plain color, or a ripple over a tinted color. The lists are cached in
 * fields, so updateColors runs in the constructor and must run again after the input's colors
 * change.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter
extends ArrayAdapter {
    public final DropdownInputView config;
    /**
     * Null unless the input has both a nonzero selected background and item colors.
     */
    public ColorStateList backgroundTint;
    /**
     * Null when the input has no item colors.
     */
    public ColorStateList rippleColor;

    public TintedArrayAdapter(DropdownInputView inputView, Context context, int resource, String[] items) {
        super(context, resource, (Object[])items);
        this.config = inputView;
        this.updateColors();
    }

    public final void updateColors() {
        DropdownInputView inputView = this.config;
        ColorStateList itemColors = inputView.itemColors;
        ColorStateList background = null;
        ColorStateList ripple;
        if (itemColors != null) {
            int[][] states = new int[2][];
            int[] colors = new int[2];
            // The pressed entry takes the item color for the pressed state (0 if none matches),
            // and the empty state maps to 0, i.e. transparent.
            int[] pressedState = {android.R.attr.state_pressed};
            colors[0] = itemColors.getColorForState(pressedState, 0);
            colors[1] = 0;
            states[0] = pressedState;
            // The empty state set matches any state, so it must come last, as ColorStateList uses
            // the first matching entry.
            states[1] = new int[0];
            ripple = new ColorStateList(states, colors);
        } else {
            ripple = null;
        }
        this.rippleColor = ripple;
        if (inputView.selectedBackgroundColor != 0 && inputView.itemColors != null) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            // Hovered and selected entries exclude pressed, leaving the pressed look to the
            // ripple.
            int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = inputView.itemColors.getColorForState(selectedState, 0);
            int hoveredColor = inputView.itemColors.getColorForState(hoveredState, 0);
            // Selected and hovered entries combine that state's item color with the selected
            // background through ColorMath.composite; the final empty state falls back to the
            // plain selected background.
            colors[0] = ColorMath.composite(selectedColor, inputView.selectedBackgroundColor);
            colors[1] = ColorMath.composite(hoveredColor, inputView.selectedBackgroundColor);
            colors[2] = inputView.selectedBackgroundColor;
            // Selected comes before hovered, so a row that is both takes the selected color.
            states[0] = selectedState;
            states[1] = hoveredState;
            states[2] = new int[0];
            background = new ColorStateList(states, colors);
        }
        this.backgroundTint = background;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        if (itemView instanceof TextView) {
            TextView textView = (TextView)itemView;
            DropdownInputView inputView = this.config;
            // Matching is on exact text, so rows with duplicate text are all highlighted.
            boolean isSelected = inputView.getText().toString().contentEquals(textView.getText());
            Drawable background = null;
            // Rows that are not selected, or a zero selected background, get a null background,
            // which also clears any background left on a recycled view.
            if (isSelected && inputView.selectedBackgroundColor != 0) {
                background = new ColorDrawable(inputView.selectedBackgroundColor);
                // Without ripple colors the row keeps the plain color drawable and no tint is
                // applied.
                if (this.rippleColor != null) {
                    background.setTintList(this.backgroundTint);
                    RippleDrawable rippleDrawable = new RippleDrawable(this.rippleColor, background, null);
                    // When a focus ring can be made for the ripple it receives the input's
                    // focusRingState; the ripple itself remains the row background.
                    FocusRingDrawable focusRing = FocusRingDrawable.f(this.getContext(), rippleDrawable, null);
                    if (focusRing != null) {
                        int[] focusState = inputView.focusRingState;
                        focusRing.o.x = focusState;
                    }
                    background = rippleDrawable;
                }
            }
            textView.setBackground(background);
        }
        return itemView;
    }
}
