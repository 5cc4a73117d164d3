package unnamed;

import android.util.Log;

/** Callbacks that hold no state; kind 17: the consent form could not be loaded, which is logged. */
public final class MultiCallback implements ConsentFormLoader.FailureListener {
    public final byte kind;

    public MultiCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        Log.w("VERBS", "Consent form not loaded (" + error.errorCode + "): " + error.message);
    }
}
