/*
 * Sets the content's width from the parent's width at each layout change: maxWidth when the parent
 * is wider, MATCH_PARENT otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Keeps a content view no wider than maxWidth px, centred in its parent's width. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final View content;
    public final int maxWidth;

    public LayoutChangeListener(View content, int maxWidth) {
        this.content = content;
        this.maxWidth = maxWidth;
    }

    @Override
    public void onLayoutChange(View parent, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // For example, with maxWidth 600 a parent 800 px wide gives 600, and a parent 500 px wide
        // gives MATCH_PARENT.
        int width = right - left > maxWidth ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params.width != width) {
            params.width = width;
            // The change is posted so it runs after the current layout pass; comparing first means
            // a width already set starts no further layout.
            content.post(() -> content.setLayoutParams(params));
        }
    }
}
