/*
 * Bundles several click actions into one View.OnClickListener: the constructor stores a target and
 * two arguments as plain Objects, and mode picks the onClick branch that casts them back and runs
 * the action. Modes 0 and 1 both pass an audio button and its row to the adapter. Mode 2 opens a
 * tense guide from a flashcard session, and mode 3 stores a picked reminder time on the activity
 * and relabels a button. Every other mode saves a reminder time from the settings screen. Each
 * mode must be built with arguments of the matching types, or its casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.itipton.spanishverbs.pro.R;

import java.util.Collections;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;
import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

public final class ClickHandler implements View.OnClickListener {
    // selects which of the click actions below runs
    public final byte mode;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public ClickHandler(Object target, Object arg1, Object arg2, byte mode) {
        this.mode = mode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((ConjugationAdapter) this.target).onAudioClicked((AudioProgressButton) this.arg1, (ConjugationRow) this.arg2);
                return;
            case 1:
                ((ConjugationAdapter) this.target).onAudioClicked((AudioProgressButton) this.arg1, (ConjugationRow) this.arg2);
                return;
            case 2:
                FlashcardSessionActivity flashcardSessionActivity = (FlashcardSessionActivity) this.target;
                TenseEntry tenseEntry = (TenseEntry) this.arg1;
                String title = (String) this.arg2;
                // A null tense entry makes the click do nothing.
                if (tenseEntry != null) {
                    TenseGuide.showTenseGuide(flashcardSessionActivity, tenseEntry, title, -1, Collections.emptyList(), "practice");
                    return;
                }
                return;
            case 3:
                FlashcardSessionActivity flashcardSessionActivity2 = (FlashcardSessionActivity) this.target;
                MaterialTimePicker timePickerDialog = (MaterialTimePicker) this.arg1;
                Button button = (Button) this.arg2;
                // The hour is taken modulo 24 to keep it within 0..23; a 14:30 pick passes 14 and
                // 30 to toTimeString.
                flashcardSessionActivity2.reminderTime = GoalStorage.toTimeString(timePickerDialog.getHour() % 24, timePickerDialog.getMinute());
                button.setText(AppHelpers.formatTime(flashcardSessionActivity2, flashcardSessionActivity2.reminderTime));
                // The spoken description is the reminder label, a comma, and the same formatted
                // time that the button shows.
                button.setContentDescription(flashcardSessionActivity2.getString(R.string.practice_reminder_time) + ", " + AppHelpers.formatTime(flashcardSessionActivity2, flashcardSessionActivity2.reminderTime));
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                TaggedDelegate taggedDelegate = (TaggedDelegate) this.arg1;
                MaterialTimePicker timePickerDialog2 = (MaterialTimePicker) this.arg2;
                // A detached fragment has no context and requireContext() would throw, so the pick
                // is dropped.
                if (settingsFragment.getContext() != null) {
                    Context context = settingsFragment.requireContext();
                    // The enabled flag is read back from the SharedPreferences inside the delegate
                    // and defaults to false, so only the time changes.
                    boolean reminderEnabled = ((SharedPreferences) taggedDelegate.target).getBoolean("practice_reminder_enabled", false);
                    AppHelpers.setPracticeReminder(context, GoalStorage.toTimeString(timePickerDialog2.getHour() % 24, timePickerDialog2.getMinute()), reminderEnabled);
                    settingsFragment.updatePracticeReminderTime();
                    return;
                }
                return;
        }
    }
}
