package unnamed;

import android.net.Uri;

/** The verbs provider gave no cursor for the URI. */
public final class UnreadableVerbsException extends RuntimeException {
    public UnreadableVerbsException(Uri uri) {
        super("Verbs provider returned no cursor for " + uri);
    }
}
