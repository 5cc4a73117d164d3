/*
 * Receives activity results and the reminder switch's change events for SettingsFragment, and
 * picks its behaviour from the kind byte fixed at construction. Kind 0 handles a text-to-speech
 * voice data check, kind 2 handles a permission answer, and every other kind handles a picked
 * document whose Uri is offered for import. When the switch is turned on without notification
 * permission, onPreferenceChange requests that permission through host.pickerLauncher, so the
 * answer arrives later at kind 2. The host must be attached when a callback runs, since the
 * branches read its context and preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.itipton.spanishverbs.pro.R;

public final class ActivityResultHandler implements ActivityResultCallback, Preference.OnPreferenceChangeListener {
    /**
     * Set once by the caller, so one instance serves only the branch that matches its value.
     */
    public final byte kind;
    public final SettingsFragment host;

    public ActivityResultHandler(SettingsFragment host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                // Any other result code, including a cancel, falls through to the install screen
                // below.
                if (((ActivityResult) obj).getResultCode() == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    Toast.makeText(host.getContext(), R.string.download_voice_data_success, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent("android.speech.tts.engine.INSTALL_TTS_DATA");
                AppUtils2.startActivitySafely(host.getContext(), intent);
                return;
            case 2: {
                Boolean granted = (Boolean) obj;
                if (granted && AppHelpers.areNotificationsAllowed(host.getContext())) {
                    SwitchPreferenceCompat pref = (SwitchPreferenceCompat) host.findPreference("practice_reminder_enabled");
                    // Checking the switch directly does not call onPreferenceChange, so no second
                    // permission request is made.
                    pref.setChecked(true);
                    return;
                }
                MaterialAlertDialogBuilder dialog = host.createDialogBuilder();
                dialog.setMessage(R.string.practice_notifications_off);
                dialog.setPositiveButton(R.string.practice_notifications_open_settings, new ClearHistoryListener(host, (byte) 0));
                dialog.setNegativeButton(android.R.string.cancel, null);
                dialog.show();
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                // A cancelled pick or a result without a Uri ends quietly, with no dialog.
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return;
                }
                Uri payload = data.getData();
                MaterialAlertDialogBuilder dialog = host.createDialogBuilder();
                dialog.setTitle(R.string.settings_import_favourites);
                dialog.setMessage(R.string.import_options);
                // Both choices get the same Uri and differ only in the byte 0 or 1 given to
                // ImportOptionListener; the neutral button's null listener just closes the dialog.
                dialog.setPositiveButton(R.string.import_options_replace, new ImportOptionListener(host, payload, (byte) 0));
                dialog.setNegativeButton(R.string.import_options_keep, new ImportOptionListener(host, payload, (byte) 1));
                dialog.setNeutralButton(R.string.import_options_cancel, null);
                dialog.show();
                return;
            }
        }
    }

    /**
     * Kind 1, the reminder switch: turning it on first asks for the notification permission when
     * notifications are not allowed; the answer comes to kind 2, which switches it on.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue) && !AppHelpers.areNotificationsAllowed(host.requireContext())) {
            host.pickerLauncher.launch("android.permission.POST_NOTIFICATIONS");
            // Returning false keeps the switch off for now; kind 2 checks it once permission is
            // granted.
            return false;
        }
        return true;
    }
}
