package unnamed;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The banner of a conjugations page, in its container, only where banners are allowed; DispatchTask
 * kind 16 loads it.
 */
public final class AdController {
    public final Fragment fragment;
    public final FrameLayout container;
    public AdBannerView bannerView;
    /** Whether a load is under way. */
    public boolean loading;

    public AdController(Fragment fragment, FrameLayout container) {
        this.fragment = fragment;
        this.container = container;
        if (container != null && AppUtils2.shouldShowBanner(fragment.requireActivity())) {
            bannerView = new AdBannerView(fragment.requireContext());
            container.addView(bannerView);
            loading = true;
            new DispatchTask(this, (byte) 16).run();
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
