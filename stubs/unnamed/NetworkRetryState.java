package unnamed;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Stand-in for the consent SDK's (UMP) component holder. No consent service is available here: consent
 * is "not required", so the consent flags allow ad requests (the ads stand-in loads nothing), and the
 * consent form is not available (see ConsentFormLoader).
 */
public final class NetworkRetryState {
    private static NetworkRetryState instance;

    /** The consent flags: whether the app may request ads. */
    public final Supplier<ConsentFlags> adFlags = () -> ConsentFlags.NOT_REQUIRED;

    /** The consent information (see ConsentHolder). */
    private final ConsentHolder consentHolder = new ConsentHolder();
    public final Supplier<ConsentHolder> consentHolderProvider = () -> consentHolder;

    /** The consent form's loader (see ConsentFormLoader). */
    public final Supplier<ConsentFormLoader> formLoaderProvider = ConsentFormLoader::new;

    public static synchronized NetworkRetryState getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkRetryState();
        }
        return instance;
    }

    public static NetworkRetryState get(Context context) {
        return getInstance(context);
    }

    public boolean canRequestAds() {
        return adFlags.get().isEnabled();
    }

    public enum ConsentFlags {
        NOT_REQUIRED;

        public boolean isEnabled() {
            return true;
        }
    }
}
