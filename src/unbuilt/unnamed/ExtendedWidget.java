/*
 * Widget whose setActive runs the base behavior first, then passes the same flag to its delegate's
 * updateActive.
 */
package unnamed;

import android.content.Context;

public final class ExtendedWidget extends BaseWidget {
   public ExtendedWidget(Context context, WidgetConfig config, WidgetListener listener) {
      super(context, config, listener);
   }

   @Override
   public final void setActive(boolean active) {
      super.setActive(active);
      this.delegate.updateActive(active);
   }
}
