/*
 * Runs the host's scroll runnable immediately once its list starts a touch scroll. This happens
 * only when the popup window has content and an input method mode other than not-needed.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {

    public final PopupHost owner;

    public PopupScrollListener(PopupHost popupHost) {
        this.owner = popupHost;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        PopupHost host = owner;
        DismissRunnable runnable = host.scrollRunnable;
        PopupWindow popupWindow = host.popupWindow;
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && popupWindow.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED) {
            if (popupWindow.getContentView() != null) {
                // The posted copy is removed from the anchor view first, so the runnable does not
                // run a second time later.
                host.anchorView.removeCallbacks(runnable);
                runnable.run();
            }
        }
    }
}
