package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

/**
 * Stand-in for the ads SDK's rewarded ad (the SDK is not available here). Every load fails with no
 * fill, so no instance is ever made; show does nothing.
 */
public final class RewardedAd {
    public LifecycleListener callback;

    /** Loads a rewarded ad for the request: none is available, so the callback gets null at once. */
    public static void load(Context context, AdRequestParams request, Consumer<RewardedAd> callback) {
        callback.accept(null);
    }

    public void show(Activity activity) {
    }
}
