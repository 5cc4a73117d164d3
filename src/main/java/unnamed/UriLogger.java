package unnamed;

import android.net.Uri;
import android.util.Log;

/** Logs a URI that the content provider does not serve. */
public final class UriLogger {
    public static void logUnknownUri(Uri uri, String message) {
        Log.w("VerbContentProvider", message + uri);
    }
}
