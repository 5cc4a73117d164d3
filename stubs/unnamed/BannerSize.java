package unnamed;

import android.content.Context;

/** Stand-in for the ads SDK's banner ad size (the SDK is not available here; no ad is ever loaded). */
public final class BannerSize {
    public static final BannerSize PHONE = new BannerSize(320, 50);
    public static final BannerSize TABLET = new BannerSize(728, 90);

    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Anchored adaptive banner: the given width in dp, a height of about an eighth of it (50..90 dp). */
    public static BannerSize adaptiveSize(Context context, int width, int orientation) {
        return new BannerSize(width, Math.max(50, Math.min(90, width / 8)));
    }
}
