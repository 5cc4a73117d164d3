package unnamed;

import android.content.SharedPreferences;

/**
 * Tense label styles: 1 = translated name, 2 = original (Spanish) name, 3 = both with the translated
 * one first, 4 = both with the original one first. 0 means no usable style.
 */
public final class ErrorUtils {
    private static final String[] STYLE_KEYS = {"", "translated", "original", "translated_original", "original_translated"};

    public static int parseLabelStyle(String value) {
        for (int style = 1; style < STYLE_KEYS.length; style++) {
            if (STYLE_KEYS[style].equals(value)) {
                return style;
            }
        }
        return 0;
    }

    public static String labelStyleToString(int style) {
        return STYLE_KEYS[style];
    }

    /** The stored style; without one, the style that "descriptions_translated" stood for. */
    public static int getTenseLabelStyle(SharedPreferences prefs) {
        int style = parseLabelStyle(prefs.getString("tense_label_style", null));
        return style != 0 ? style : prefs.getBoolean("descriptions_translated", true) ? 1 : 2;
    }

    public static String buildLabel(int style, String separator, String translated, String original) {
        return switch (style) {
            case 2 -> original;
            case 3 -> translated + separator + original;
            case 4 -> original + separator + translated;
            default -> translated;
        };
    }

    /** The speech engine state (SessionPresenter 1 to 5) as the crash keys and analytics name it. */
    public static String stateLabel(int state) {
        return switch (state) {
            case 1 -> "not_initialized";
            case 2 -> "initializing";
            case 3 -> "ready";
            case 4 -> "language_missing";
            case 5 -> "error";
            default -> "unknown";
        };
    }

    /** A tense label for a card: its first line as is, further lines (the other name) smaller. */
    public static CharSequence formatDisplay(String label) {
        int newline = label.indexOf('\n');
        if (newline < 0) {
            return label;
        }
        android.text.SpannableString text = new android.text.SpannableString(label);
        text.setSpan(new android.text.style.RelativeSizeSpan(0.8f), newline, label.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
