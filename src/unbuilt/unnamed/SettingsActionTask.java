package unnamed;

// Parts of SettingsActionTask not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// library internals and names that AndroidX's public calls and the app's own names replace there,
// and kind 2, the reminder time picker, which waits for ClickHandler (its settings mode) and TaggedDelegate tag 1
// (practice statistics prefs).
// ----
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
// ----
import java.time.LocalTime;
// ----
                context = settingsFragment.Z().getApplicationContext();
// ----
                ((SettingsActivity)settingsFragment.X()).finishWithResult(true);
// ----
                context = settingsFragment.Z();
                TaggedDelegate sg = new TaggedDelegate(context);
                String timeString = ((SharedPreferences)sg.target).getString("practice_reminder_time", "19:00");
                LocalTime time = TimeUtils.parseTime(TimeUtils.formatTime(TimeUtils.parseTime(timeString).getHour(), TimeUtils.parseTime(timeString).getMinute()));
                int timeFormat = DateFormat.is24HourFormat(context) ? 1 : 0;
                PickerTimeModel timeModel = new PickerTimeModel(timeFormat);
                timeModel.setMinute(0);
                timeModel.setHour(0);
                timeModel.setHour(time.getHour());
                timeModel.setMinute(time.getMinute());
                TimePickerDialog timePickerDialog = new TimePickerDialog();
                Bundle args = new Bundle();
                args.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
                args.putInt("TIME_PICKER_TITLE_RES", R.string.settings_practice_reminder_time);
                args.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
                args.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
                args.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
                timePickerDialog.c0(args);
                TimeDisplayFormatter onTimeSetListener = new TimeDisplayFormatter(settingsFragment, sg, timePickerDialog, (byte)5);
                timePickerDialog.positiveButtonListeners.add(onTimeSetListener);
                timePickerDialog.i0(settingsFragment.s(), "practice_reminder_time");
// ----
                PreferenceHost preferenceHost = settingsFragment.W;
// ----
                    PreferenceGroup preferenceScreen = preferenceHost.preferenceScreen;
// ----
                        voicePref = preferenceScreen.A("voice_gender");
// ----
                    voicePref.L = voicePref.L;
                    voicePref.i();
// ----
                settingsFragment.exportLauncher.a(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"));
// ----
                AlertBuilder alertBuilderCreateDialogBuilder = settingsFragment.createDialogBuilder();
// ----
                    new ObjectHolder(settingsFragment.X(), (byte)21).exportFavouritesCsv();
// ----
                    AlertBuilder alertBuilderCreateDialogBuilder2 = settingsFragment.createDialogBuilder();
// ----
                    alertBuilderCreateDialogBuilder2.setDismissButton(R.string.common_ok);
// ----
                settingsFragment.importLauncher.a(intent);
