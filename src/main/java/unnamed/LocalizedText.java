package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LocaleSpan;

import java.util.Locale;

/** A text in a given language, marked with that language unless it is the display locale's. */
public final class LocalizedText {
    public final String text;
    public final String language;

    public LocalizedText(String text, String language) {
        this.text = text;
        this.language = language;
    }

    public CharSequence format(Locale display) {
        if (language == null || language.isEmpty() || language.equals(display.getLanguage())) {
            return text;
        }
        SpannableString marked = new SpannableString(text);
        marked.setSpan(new LocaleSpan(new Locale(language)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return marked;
    }
}
