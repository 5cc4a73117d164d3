package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/** Stand-in for the ads SDK's banner view (the SDK is not available here): an empty view; every load fails with no fill. */
public final class AdBannerView extends FrameLayout {
    public AdBannerView(Context context) {
        super(context);
    }

    /** Loads a banner for the request: none is available, so the callback gets null at once. */
    public void load(AdConfig request, Consumer<AdBannerView> callback) {
        callback.accept(null);
    }

    public void destroy() {
        removeAllViews();
    }
}
