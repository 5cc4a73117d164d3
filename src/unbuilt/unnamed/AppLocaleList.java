/*
 * Value wrapper around a platform LocaleList, built from a comma-separated string of language
 * tags; equality, hash code and text all come from the wrapped list. A null or empty string gives
 * the shared EMPTY instance.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocaleList {
    /**
     * Shared result for null or empty input, wrapping a list with no locales.
     */
    public static final AppLocaleList EMPTY = new AppLocaleList(new LocaleListWrapper(new LocaleList(new Locale[0])));
    public final LocaleListWrapper wrapped;

    public AppLocaleList(LocaleListWrapper wrapper) {
        this.wrapped = wrapper;
    }

    public static AppLocaleList fromLanguageTags(String tags) {
        if (tags != null) {
            if (!tags.isEmpty()) {
                // The limit of -1 keeps trailing empty pieces, so a string ending in a comma still
                // yields one locale per piece.
                String[] parts = tags.split(",", -1);
                Locale[] locales = new Locale[parts.length];
                for (int i = 0; i < parts.length; ++i) {
                    int helperFlags = LocaleHelper.FLAGS;
                    locales[i] = Locale.forLanguageTag(parts[i]);
                }
                return new AppLocaleList(new LocaleListWrapper(new LocaleList(locales)));
            }
        }
        return EMPTY;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof AppLocaleList && this.wrapped.equals(((AppLocaleList)object).wrapped);
    }

    @Override
    public final int hashCode() {
        // The hash reads the inner LocaleList directly while equals goes through the wrapper's own
        // equals.
        return this.wrapped.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.wrapped.localeList.toString();
    }
}
