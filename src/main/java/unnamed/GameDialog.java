/*
 * Builds a two-button dialog: install hands the fragment's context to SessionPresenter to install
 * Google's speech engine, and cancel only closes it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.itipton.spanishverbs.pro.R;

/** Shown when no speech engine can speak the app's language: offers to install Google's. */
public final class GameDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.audio_unavailable_title)
                .setMessage(R.string.audio_unavailable_message)
                .setPositiveButton(R.string.audio_install_voice,
                        (dialog, which) -> SessionPresenter.installGoogleTts(requireContext()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
