/*
 * Shrinks the text of every tab in a TabLayout to one shared size so each tab's label fits its
 * width, between a maximum and a minimum size. Attaching registers a pre-draw listener, and layout
 * changes set a dirty flag. The next pre-draw pass then measures each tab's custom text view and
 * picks a size. It applies that size to all tabs and cancels the frame if anything changed. The
 * chosen size is remembered and only lowered until the set of texts or widths changes.
 */
package unnamed;

import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public final class TabTextAutoSizer implements View.OnLayoutChangeListener, View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public float currentTextSize;
    /**
     * Key built from every tab's text and available width; a new key resets the remembered size to
     * the maximum.
     */
    public String lastText;
    public final float maxTextSize;
    public final float minTextSize;
    /**
     * Set by layout changes and attachment, and cleared at the start of each resize pass so one
     * change triggers one pass.
     */
    public boolean needsUpdate;
    public final TabLayout tabLayout;
    public final TextPaint textPaint = new TextPaint();
    public final Rect textBounds = new Rect();

    public TabTextAutoSizer(TabLayout tabLayout, float maxTextSize, float minTextSize) {
        this.tabLayout = tabLayout;
        this.maxTextSize = maxTextSize;
        // Clamped so the minimum never exceeds the maximum; for example, min 20 and max 14 gives a
        // min of 14.
        this.minTextSize = Math.min(minTextSize, maxTextSize);
        this.currentTextSize = maxTextSize;
    }

    /**
     * Copies the view's paint into the shared scratch paint at the given size and returns the
     * larger of the advance width and the ink-bounds width, rounded up. For example, desired 40.2
     * with bounds left -2 and right 41 gives max(40.2, 41 + 2) = 43.
     */
    public final float measureTextWidth(TextView textView, float textSize) {
        TextPaint paint = textView.getPaint();
        TextPaint textPaint = this.textPaint;
        textPaint.set(paint);
        textPaint.setTextSize(textSize);
        CharSequence text = textView.getText();
        float desiredWidth = Layout.getDesiredWidth(text, textPaint);
        String textString = text.toString();
        int length = text.length();
        Rect rect = this.textBounds;
        textPaint.getTextBounds(textString, 0, length, rect);
        return (float) Math.ceil(Math.max(desiredWidth, Math.max(desiredWidth, rect.right) - Math.min(0, rect.left)));
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.needsUpdate = true;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        if (!this.needsUpdate) {
            return true;
        }
        boolean changed = false;
        this.needsUpdate = false;
        TabLayout tabLayout = this.tabLayout;
        int tabCount = tabLayout.getTabCount();
        // Nothing to size with no tabs; returning true lets the frame draw.
        if (tabCount == 0) {
            return true;
        }
        TextView[] textViews = new TextView[tabCount];
        float[] widths = new float[tabCount];
        int[] availableWidths = new int[tabCount];
        StringBuilder sb = new StringBuilder();
        float maxSize = this.maxTextSize;
        boolean ellipsized = false;
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = tab != null ? tab.getCustomView() : null;
            TextView textView = view != null ? (TextView) view.findViewById(android.R.id.text1) : null;
            // A tab without a custom view holding android.R.id.text1 aborts the whole pass with no
            // size change.
            if (textView == null) {
                return true;
            }
            int width = tab.view.getWidth() - tab.view.getPaddingLeft();
            int paddingRight = tab.view.getPaddingRight();
            int compoundPaddingLeft = textView.getCompoundPaddingLeft();
            int compoundPaddingRight = textView.getCompoundPaddingRight();
            // Available width is the tab width minus its left and right padding and the text
            // view's compound paddings; a tab not yet measured gives zero or less and aborts.
            int innerWidth = (width - paddingRight) - compoundPaddingLeft;
            int availableWidth = innerWidth - compoundPaddingRight;
            if (availableWidth <= 0) {
                return true;
            }
            textViews[i] = textView;
            widths[i] = measureTextWidth(textView, maxSize);
            availableWidths[i] = availableWidth;
            sb.append(textView.getText());
            sb.append('\n');
            sb.append(availableWidth);
            sb.append('\n');
            Layout layout = textView.getLayout();
            // Records whether the first line of any tab's current layout is ellipsized, which
            // triggers an extra 1px shrink below.
            ellipsized |= layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(0) > 0;
        }
        String key = sb.toString();
        if (!key.equals(this.lastText)) {
            this.lastText = key;
            this.currentTextSize = this.maxTextSize;
        }
        float minSize = this.minTextSize;
        float textSize = textViews[0].getTextSize();
        // Uses the first tab's current size as the reference and never goes below the minimum.
        if (ellipsized && textSize > minSize) {
            this.currentTextSize = Math.min(this.currentTextSize, Math.max(minSize, textSize - 1.0f));
        }
        float currentSize = this.currentTextSize;
        float fittingSize = maxSize;
        for (int i = 0; i < tabCount; i++) {
            float measuredWidth = widths[i];
            int available = availableWidths[i];
            if (measuredWidth > available) {
                // Proportional estimate from the width at maximum size; for example, max 16,
                // measured 120 and available 100 gives 13.33.
                fittingSize = Math.min(fittingSize, (available * maxSize) / measuredWidth);
            }
        }
        // A reduced estimate is floored, so 13.33 becomes 13, and the result is capped by the
        // remembered size.
        float min = Math.min(currentSize, Math.max(minSize, fittingSize < maxSize ? (float) Math.floor(fittingSize) : fittingSize));
        // Steps down 1px and rechecks all tabs until every label fits or the minimum is reached.
        loop1: while (min > minSize) {
            for (int i = 0; i < tabCount; i++) {
                if (measureTextWidth(textViews[i], min) > availableWidths[i]) {
                    min = Math.max(minSize, min - 1.0f);
                    continue loop1;
                }
            }
            break;
        }
        for (int i = 0; i < tabCount; i++) {
            TextView textView = textViews[i];
            // The 0.5px tolerance avoids resetting a size that already matches, which would
            // otherwise cancel frames repeatedly.
            if (Math.abs(textView.getTextSize() - min) >= 0.5f) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);
                changed = true;
            }
        }
        // Returning false cancels this draw so the next pass draws with the new sizes.
        return !changed;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        this.tabLayout.getViewTreeObserver().addOnPreDrawListener(this);
        this.needsUpdate = true;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        this.tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
    }
}
