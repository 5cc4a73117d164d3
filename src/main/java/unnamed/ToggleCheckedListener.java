/*
 * Saves the practice choices of two toggle groups to the practice preferences as the user picks a
 * button. Kind 0 stores the session length. Any other kind stores the answer mode and shows its
 * footer text.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.itipton.spanishverbs.pro.R;

/** The practice toggle groups: 0 session length, 1 answer mode (with its footer). */
public final class ToggleCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final PracticeLauncher fragment;
    public final byte kind;

    public ToggleCheckedListener(PracticeLauncher fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also reports the button that was unchecked; only the newly checked one is
        // saved.
        if (!isChecked) {
            return;
        }
        if (kind == 0) {
            // Ids other than the 50 and 20 buttons, the 10 button among them, save a length of 10.
            int length = checkedId == R.id.length_50 ? 50 : checkedId == R.id.length_20 ? 20 : 10;
            fragment.getPrefs().edit().putInt("practice_session_length", length).apply();
            return;
        }
        // Choose is mode 2 and type mode 3; any other checked id gives mode 1, which uses the flip
        // footer.
        int mode = checkedId == R.id.answer_mode_choose ? 2 : checkedId == R.id.answer_mode_type ? 3 : 1;
        // The mode is saved as the name ConjugationTypeMapper gives it, and then the footer text
        // under the group is set for the same mode.
        fragment.getPrefs().edit().putString("practice_answer_mode", ConjugationTypeMapper.name(mode)).apply();
        ((TextView) fragment.requireView().findViewById(R.id.answer_mode_footer)).setText(
                mode == 2 ? R.string.practice_mode_choose_footer
                        : mode == 3 ? R.string.practice_mode_type_footer : R.string.practice_mode_flip_footer);
    }
}
