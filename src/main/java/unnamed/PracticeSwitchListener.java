/*
 * Saves a practice switch's state to shared preferences as soon as it is toggled, with kind
 * choosing the key.
 */
package unnamed;

import android.widget.CompoundButton;

/** The practice switches: 0 hides translations, 1 starts cards from the sample's translation. */
public final class PracticeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PracticeLauncher fragment;
    public final byte kind;

    public PracticeSwitchListener(PracticeLauncher fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Kind 0 writes "practice_hide_translations"; every other kind writes
        // "practice_start_from_translation".
        String key = kind == 0 ? "practice_hide_translations" : "practice_start_from_translation";
        fragment.getPrefs().edit().putBoolean(key, checked).apply();
    }
}
