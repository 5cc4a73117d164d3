/*
 * Supplies a preference's summary as the entry text of its ListPreference, read each time the
 * summary is asked for.
 */
package unnamed;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/** Kind 13: the summary of the voice gender setting, the chosen entry. */
public final class PreferenceCallback implements Preference.SummaryProvider<Preference> {
    public final SettingsFragment fragment;
    public final Preference preference;
    public final byte kind;

    public PreferenceCallback(SettingsFragment fragment, Preference preference, byte kind) {
        this.fragment = fragment;
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public CharSequence provideSummary(Preference pref) {
        // The stored preference, not the pref argument, is cast, so it must be a ListPreference or
        // a ClassCastException is thrown; fragment and kind are not read here.
        return ((ListPreference) preference).getEntry();
    }
}
