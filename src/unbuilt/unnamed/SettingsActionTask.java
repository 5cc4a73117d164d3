package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.itipton.spanishverbs.pro.R;

import java.io.IOException;
import java.time.LocalTime;

import verbs.itipton.com.verbconjugationsandroid.SettingsActivity;

public final class SettingsActionTask implements Runnable{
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
                context = settingsFragment.Z().getApplicationContext();
                new Thread(new ProDataImporter(settingsFragment, context, (byte)0)).start();
                return;
            case 1:
                ((SettingsActivity)settingsFragment.X()).finishWithResult(true);
                return;
            case 2:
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
                return;
            case 3:
                PreferenceHost preferenceHost = settingsFragment.W;
                if (preferenceHost != null) {
                    PreferenceGroup preferenceScreen = preferenceHost.preferenceScreen;
                    if (preferenceScreen != null) {
                        voicePref = preferenceScreen.A("voice_gender");
                    }
                }
                // Re-assign the same value to refresh the voice preference
                if (voicePref != null) {
                    voicePref.L = voicePref.L;
                    voicePref.i();
                }
                return;
            case 4:
                settingsFragment.exportLauncher.a(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"));
                return;
            case 5:
                AlertBuilder alertBuilderCreateDialogBuilder = settingsFragment.createDialogBuilder();
                alertBuilderCreateDialogBuilder.setMessage(R.string.settings_history_clear_confirm);
                alertBuilderCreateDialogBuilder.setPositiveButton(R.string.settings_history_clear_yes, new ClearHistoryListener(settingsFragment,(byte)1));
                alertBuilderCreateDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                alertBuilderCreateDialogBuilder.show();
                return;
            case 6:
                try {
                    new ObjectHolder(settingsFragment.X(), (byte)21).exportFavouritesCsv();
                    return;
                } catch (IOException e) {
                    AlertBuilder alertBuilderCreateDialogBuilder2 = settingsFragment.createDialogBuilder();
                    alertBuilderCreateDialogBuilder2.setTitle(R.string.settings_export);
                    alertBuilderCreateDialogBuilder2.setMessage(R.string.settings_error);
                    alertBuilderCreateDialogBuilder2.setDismissButton(R.string.common_ok);
                    alertBuilderCreateDialogBuilder2.show();
                    return;
                }
            default:
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"text/csv", "text/comma-separated-values", "application/csv", "text/plain", "application/vnd.ms-excel", "application/octet-stream"});
                settingsFragment.importLauncher.a(intent);
                return;
        }
    }
}
