package unnamed;

import android.content.DialogInterface;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/** Buttons of the home screen's offer dialogs; the kind selects the button. */
public final class TranslationDialogListener implements DialogInterface.OnClickListener {
    public final IndexActivity activity;
    public final byte kind;

    public TranslationDialogListener(IndexActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 8:
                // Cancel of the rewarded ad's loading dialog: the pending show and its timeout go
                // with it.
                activity.dialogTimeoutTask = null;
                activity.handler.removeCallbacksAndMessages(null);
                activity.dismissLoadingDialog();
                break;
            case 9:
                // The promotion's "watch" button.
                activity.requestRewardedAd();
                break;
        }
    }
}
