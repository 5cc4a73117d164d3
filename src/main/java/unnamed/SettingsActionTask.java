/*
 * Runs one settings-screen action for a SettingsFragment, chosen by the byte code given at
 * construction. Codes 0 to 6 each have their own case, and any other value opens the system file
 * picker. Some cases finish at once: starting a ProDataImporter thread, finishing the activity,
 * refreshing the voice_gender summary, and exporting favourites. The others only open something: a
 * reminder time picker, a confirmation dialog, or an activity through the fragment's
 * exportLauncher or importLauncher. In those cases the follow-up runs later in the attached
 * listener or launcher callback, not in this task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.itipton.spanishverbs.pro.R;

import java.io.IOException;
import java.time.LocalTime;

import verbs.itipton.com.verbconjugationsandroid.SettingsActivity;

public final class SettingsActionTask implements Runnable{
    /**
     * Selects the branch in run. Values 0 to 6 have their own cases, and any other value opens the
     * import file picker.
     */
    public final byte actionId;
    public final SettingsFragment settingsFragment;

    public SettingsActionTask(SettingsFragment settingsFragment, byte action) {
        this.actionId = action;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void run() {
        byte actionId = this.actionId;
        Preference voicePref = null;
        SettingsFragment settingsFragment = this.settingsFragment;
        Context context = null;
        switch (actionId) {
            case 0:
                // The worker thread gets the application context, which stays valid after the
                // fragment is detached.
                context = settingsFragment.requireContext().getApplicationContext();
                new Thread(new ProDataImporter(settingsFragment, context, (byte)0)).start();
                return;
            case 1:
                ((SettingsActivity)settingsFragment.requireActivity()).finishWithResult(true);
                return;
            case 2:
                context = settingsFragment.requireContext();
                TaggedDelegate prefsDelegate = new TaggedDelegate(context);

                // With no stored reminder time, the default 19:00 is used.
                String timeString = ((SharedPreferences)prefsDelegate.target).getString("practice_reminder_time", "19:00");
                // Round-trips the stored string through its hour and minute to get a LocalTime for
                // the picker. With the default, the picker starts at hour 19, minute 0.
                LocalTime time = GoalStorage.parseTime(GoalStorage.toTimeString(GoalStorage.parseTime(timeString).getHour(), GoalStorage.parseTime(timeString).getMinute()));
                // The picker's clock style follows the device's 24-hour setting.
                int timeFormat = DateFormat.is24HourFormat(context) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;

                MaterialTimePicker.Builder pickerBuilder = new MaterialTimePicker.Builder().setTimeFormat(timeFormat);
                pickerBuilder.setMinute(0);
                pickerBuilder.setHour(0);
                // The stored values win over the zeros set just before, so 19:00 shows as 7:00 PM
                // on a 12-hour device.
                pickerBuilder.setHour(time.getHour());
                pickerBuilder.setMinute(time.getMinute());

                MaterialTimePicker timePickerDialog = pickerBuilder.setTitleText(R.string.settings_practice_reminder_time).build();

                // The handler receives the preference wrapper and the dialog, so it can read the
                // chosen time. Only the positive button has a listener, so dismissing the picker
                // leaves the stored time unchanged.
                ClickHandler onTimeSetListener = new ClickHandler(settingsFragment, prefsDelegate, timePickerDialog, (byte)5);
                timePickerDialog.addOnPositiveButtonClickListener(onTimeSetListener);
                // The tag identifies this dialog in the parent fragment manager.
                timePickerDialog.show(settingsFragment.getParentFragmentManager(), "practice_reminder_time");
                return;
            case 3:
                // If the preference manager, the screen or the voice_gender entry is missing,
                // voicePref stays null and the case does nothing.
                PreferenceManager preferenceHost = settingsFragment.getPreferenceManager();
                if (preferenceHost != null) {
                    PreferenceGroup preferenceScreen = preferenceHost.getPreferenceScreen();
                    if (preferenceScreen != null) {
                        voicePref = preferenceScreen.findPreference("voice_gender");
                    }
                }
                // Re-assign the same value to refresh the voice preference
                if (voicePref != null) {
                    voicePref.setSummaryProvider(voicePref.getSummaryProvider());
                }
                return;
            case 4:
                // The result comes back through the exportLauncher's callback, not here.
                settingsFragment.exportLauncher.launch(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"));
                return;
            case 5:
                MaterialAlertDialogBuilder builder = settingsFragment.createDialogBuilder();
                builder.setMessage(R.string.settings_history_clear_confirm);
                // History is cleared only through ClearHistoryListener on the positive button; the
                // cancel button has no listener and just closes the dialog.
                builder.setPositiveButton(R.string.settings_history_clear_yes, new ClearHistoryListener(settingsFragment,(byte)1));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                return;
            case 6:
                try {
                    // An IOException from the export shows an error dialog instead of propagating.
                    new ObjectHolder(settingsFragment.requireActivity(), (byte)21).exportFavouritesCsv();
                    return;
                } catch (IOException e) {
                    MaterialAlertDialogBuilder errorBuilder = settingsFragment.createDialogBuilder();
                    errorBuilder.setTitle(R.string.settings_export);
                    errorBuilder.setMessage(R.string.settings_error);
                    errorBuilder.setPositiveButton(R.string.common_ok, null);
                    errorBuilder.show();
                    return;
                }
            default:
                // Every code not matched above lands here.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"text/csv", "text/comma-separated-values", "application/csv", "text/plain", "application/vnd.ms-excel", "application/octet-stream"});
                settingsFragment.importLauncher.launch(intent);
                return;
        }
    }
}
