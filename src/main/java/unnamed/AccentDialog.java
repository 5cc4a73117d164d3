/*
 * Builds an alert dialog telling the user that no text-to-speech voice for the accent is
 * installed. Its OK button only closes the dialog, and its neutral button opens the speech
 * settings.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.itipton.spanishverbs.pro.R;

/** Tells once that no voice of the chosen accent (argument "accent") is installed. */
public final class AccentDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without arguments, so an arguments
        // bundle holding "accent" must be set before the dialog is shown.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.audio_accent_notice, requireArguments().getString("accent")))
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.audio_install_voice,
                        (dialog, which) -> SessionPresenter.openTtsSettings(requireContext()))
                .create();
    }
}
