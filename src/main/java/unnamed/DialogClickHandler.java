package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * Kind 0 opens the other app from an IndexActivity. (The androidx.preference list-dialog kind is
 * in src/unbuilt: the real library does that work.)
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    public DialogClickHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                // Launch the other app when it is installed
                final IndexActivity indexActivity = (IndexActivity) target;
                if (AppUtils2.isProInstalled(indexActivity)) {
                    final String proPackageName = AppUtils2.getProPackageName(indexActivity);
                    final Intent intent = indexActivity.getPackageManager().getLaunchIntentForPackage(proPackageName);
                    // getLaunchIntentForPackage returns null when the package has no launch
                    // activity, and then the click does nothing.
                    if (intent != null) {
                        indexActivity.startActivity(intent);
                    }
                }
                return;
        }
    }
}
