package unnamed;

import android.net.Uri;

/** A message to support; builds the mailto: address of its e-mail draft. */
public final class MistakeRecord {
    public static String buildMailto(String to, String subject, String body) {
        return "mailto:" + Uri.encode(to, "@") + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
    }
}
