package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.SettingsActivity;

/**
 * Kind 7: the translation-language notice's "Settings" button opens Settings through the home
 * screen's result launcher, as the drawer's settings item does, so the result comes back to it.
 */
public final class VersionPostResult implements DialogInterface.OnClickListener {
    public final IndexActivity activity;
    public final byte kind;

    public VersionPostResult(IndexActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resultLauncher.launch(new Intent(activity, SettingsActivity.class));
    }
}
