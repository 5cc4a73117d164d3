/*
 * Wraps View's receive-content API: it reports the MIME types a view accepts and passes a
 * payload's ContentInfo to performReceiveContent, returning null when nothing remains, the same
 * payload when unchanged, or else a new wrapper.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentHelper {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static h00 receiveContent(View view, h00 payload) {
        ContentInfo in = payload.a.n();
        Objects.requireNonNull(in);
        ContentInfo out = view.performReceiveContent(in);
        if (out == null) {
            return null;
        }
        if (out == in) {
            return payload;
        }
        return new h00(new hr0(out));
    }
}
