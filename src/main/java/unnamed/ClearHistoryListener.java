/*
 * Handles settings dialog buttons by kind. Kind 0 opens the system notification settings page for
 * this app's package, and any other kind asks the fragment to clear the history.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Settings dialog buttons: kind 0 opens the app's notification settings, kind 1 clears the history. */
public final class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final byte kind;

    public ClearHistoryListener(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // This extra names the package whose notification settings page opens.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName());
            AppUtils2.startActivitySafely(fragment.requireContext(), intent);
        } else {
            fragment.clearHistory(true);
        }
    }
}
