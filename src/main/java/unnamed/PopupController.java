/*
 * Contract for a showable, dismissable popup exposing its list view.
 */
package unnamed;

public interface PopupController {
    android.widget.ListView getPopupView();

    boolean isShowing();
    void dismiss();
    void show();
}
