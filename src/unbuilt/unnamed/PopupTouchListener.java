/*
 * A single touch listener with two behaviours, chosen by kind. Kind 0 treats target as a ListPopup
 * and posts or removes that popup's resizeTask on its handler, without consuming the event. Any
 * other kind treats target as a GestureDetector and passes it events only for a Checkable view.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final byte kind;
    public final Object target;

    public PopupTouchListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // A press inside the showing popup schedules a resize; a release cancels it.
                ListPopup listPopup = (ListPopup) this.target;
                PopupResizeTask resizeTask = listPopup.resizeTask;
                Handler handler = listPopup.handler;
                PopupWindow popupWindow = listPopup.popup;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; the bounds are half-open, so
                // on a popup 300 wide a touch at x 300 counts as outside and posts nothing.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    handler.postDelayed(resizeTask, 250L);
                } else if (action == 1) {
                    handler.removeCallbacks(resizeTask);
                }
                // Returning false lets the view go on with its normal touch handling.
                return false;
            default:
                // Gestures are only handled while the view is checked.
                boolean isChecked = ((Checkable) view).isChecked();
                // The cast to Checkable requires the view to implement it; an unchecked view
                // returns false, so the event is not consumed.
                if (isChecked) {
                    z = ((GestureDetector) this.target).onTouchEvent(motionEvent);
                }
                return z;
        }
    }
}
