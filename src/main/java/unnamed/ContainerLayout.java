/*
 * A final RelativeLayout subclass that only passes its Context to the parent constructor.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

public final class ContainerLayout extends RelativeLayout {
    public ContainerLayout(Context context) { super(context); }
}
