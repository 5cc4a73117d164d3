package unnamed;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** The banner of a conjugations page, in its container, only where banners are allowed. */
public final class AdController {
    public final FrameLayout container;
    public AdBannerView bannerView;

    public AdController(Fragment fragment, FrameLayout container) {
        this.container = container;
        if (container != null && AppUtils2.shouldShowBanner(fragment.requireActivity())) {
            bannerView = new AdBannerView(fragment.requireContext());
            container.addView(bannerView);
        }
    }

    /** The banner stand-in has nothing to resume. */
    public void resume() {
    }

    /** Nor anything to pause. */
    public void pause() {
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            container.removeView(bannerView);
            bannerView = null;
        }
    }
}
