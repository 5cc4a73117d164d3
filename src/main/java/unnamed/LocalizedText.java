package unnamed;

import android.text.BidiFormatter;

import java.util.Locale;

/** A translation; shown in a screen of another locale it keeps its own direction. */
public final class LocalizedText {
    public final String text;

    public LocalizedText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText(Locale screenLocale) {
        return BidiFormatter.getInstance(screenLocale).unicodeWrap(text);
    }
}
