package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ads SDK's banner view (the SDK is not available here): an empty view that loads nothing. */
public final class AdBannerView extends FrameLayout {
    public AdBannerView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
