package unnamed;

import android.content.Context;

import java.util.regex.Pattern;

/** Makes displayed verb text speakable: the written abbreviations of usted and ustedes are spelt out. */
public final class PronounHelper {
    private static final Pattern USTEDES = Pattern.compile("\\b(?:Uds|Vds)\\.");
    private static final Pattern USTED = Pattern.compile("\\b(?:Ud|Vd)\\.");

    public static String speechText(Context context, String text) {
        if (text == null || !AppUtils2.isSpanishApp(context)) {
            return text;
        }
        return USTED.matcher(USTEDES.matcher(text).replaceAll("ustedes")).replaceAll("usted");
    }
}
