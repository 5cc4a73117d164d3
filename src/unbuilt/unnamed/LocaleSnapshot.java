/*
 * Holds the current UTC offset in minutes and a lowercase language-country tag, both filled by
 * updateLocale. Each getter calls ensureUpdated before returning its field.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

public final class LocaleSnapshot extends LazyValue {
	public long offsetMinutes;
	public String languageTag;

	@Override
	public final boolean updateLocale() {
		final Calendar calendar = Calendar.getInstance();
		// Zone and daylight offsets in milliseconds are added and divided by 60000; for example,
		// 3,600,000 plus 3,600,000 gives 120.
		offsetMinutes = ((calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000L);

		final Locale locale = Locale.getDefault();
		final String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
		final String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
		// An empty country leaves a trailing hyphen, as in "de-".
		languageTag = language + '-' + country;

		return false;
	}

	public final long getOffsetMinutes() {
		ensureUpdated();
		return offsetMinutes;
	}

	public final String getLanguageTag() {
		ensureUpdated();
		return languageTag;
	}

	public LocaleSnapshot(final ServiceContainer container) {
		super(container, 0);
	}
}
