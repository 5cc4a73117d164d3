package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.itipton.spanishverbs.pro.R;

import java.util.Collections;
import java.util.List;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

// Kinds of ClickHandler not in src/main/java yet: 2 and 3 (practice), 4 and default (settings).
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
        int i = 0;
        switch (this.mode) {
            case 2:
                FlashcardSessionActivity flashcardSessionActivity = (FlashcardSessionActivity) this.target;
                TenseEntry tenseEntry = (TenseEntry) this.arg1;
                String str = (String) this.arg2;
                int i2 = FlashcardSessionActivity.SESSION_FLAGS;
                if (tenseEntry != null) {
                    TenseGuide.showTenseGuide(flashcardSessionActivity, tenseEntry, str, -1, Collections.emptyList(), "practice");
                    return;
                }
                return;
            case 3:
                FlashcardSessionActivity flashcardSessionActivity2 = (FlashcardSessionActivity) this.target;
                TimePickerDialog timePickerDialog = (TimePickerDialog) this.arg1;
                Button button = (Button) this.arg2;
                int i3 = FlashcardSessionActivity.SESSION_FLAGS;
                TimeValue time = timePickerDialog.selectedTime;
                flashcardSessionActivity2.reminderTime = TimeUtils.fromHourMinute(time.hour % 24, time.minute);
                button.setText(AppHelpers.formatTime(flashcardSessionActivity2, flashcardSessionActivity2.reminderTime));
                button.setContentDescription(flashcardSessionActivity2.getString(R.string.practice_reminder_time) + ", " + AppHelpers.formatTime(flashcardSessionActivity2, flashcardSessionActivity2.reminderTime));
                return;
            case 4:
                ListDialog listDialog = (ListDialog) this.target;
                List list = (List) this.arg1;
                boolean[] zArr = (boolean[]) this.arg2;
                AbsListView absListView = listDialog.dialog.listView;
                while (i < list.size()) {
                    zArr[i] = true;
                    absListView.setItemChecked(i, true);
                    i++;
                }
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                TaggedDelegate taggedDelegate = (TaggedDelegate) this.arg1;
                TimePickerDialog timePickerDialog2 = (TimePickerDialog) this.arg2;
                if (settingsFragment.t() != null) {
                    Context applicationContext = settingsFragment.Z();
                    boolean z = ((SharedPreferences) taggedDelegate.target).getBoolean("practice_reminder_enabled", false);
                    TimeValue time2 = timePickerDialog2.selectedTime;
                    AppHelpers.setPracticeReminder(applicationContext, TimeUtils.fromHourMinute(time2.hour % 24, time2.minute), z);
                    settingsFragment.updatePracticeReminderTime();
                    return;
                }
                return;
        }
    }
}
