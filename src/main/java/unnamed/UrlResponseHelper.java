package unnamed;

import android.net.http.UrlResponseInfo;

/**
 * Abstract so it is not instantiated; it holds only static helpers.
 */
public abstract class UrlResponseHelper {

    public static void readUrl(UrlResponseInfo urlResponseInfo) {
        // The URL is read but not used.
        urlResponseInfo.getUrl();
    }
}
