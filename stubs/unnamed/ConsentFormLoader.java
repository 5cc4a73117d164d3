package unnamed;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's (UMP) consent form and its loader. No consent service is available
 * here, so no form can be built: every load reports the SDK's "no form" error to the failure listener.
 */
public final class ConsentFormLoader {
    public void load(SuccessListener onLoaded, FailureListener onFailure) {
        onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
    }

    /** Shows a loaded form; the stand-in never loads one. */
    public void show(Activity activity, Runnable onDismissed) {
        onDismissed.run();
    }

    public interface SuccessListener {
        void onConsentFormLoadSuccess(ConsentFormLoader form);
    }

    public interface FailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
