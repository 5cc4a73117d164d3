package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * Buttons of the home screen's offer dialogs; the kind picks the button: 0 and 9 watch a rewarded ad,
 * 1 and 5 open the store page, 3 restores a purchase, 2, 4 and 6 decline the offer, 8 cancels the
 * rewarded ad's loading dialog.
 */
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
            case 0:
            case 9:
                activity.requestRewardedAd();
                break;
            case 1:
            case 5:
                activity.openStoreUpgrade();
                break;
            case 2:
            case 4:
            case 6:
                Bundle params = new Bundle();
                params.putString("option", "no");
                activity.firebaseAnalytics.a(params, "upgrade");
                break;
            case 3:
                // The owned purchases are asked for, then IndexActivityAction 2 says what was found.
                RetryScheduler scheduler = RetryScheduler.getInstance(activity);
                scheduler.whenConnected(new TaskRunnable(scheduler, new IndexActivityAction(activity, (byte) 2), (byte) 0));
                break;
            case 8:
                // The pending show and its timeout go with the loading dialog.
                activity.dialogTimeoutTask = null;
                activity.handler.removeCallbacksAndMessages(null);
                activity.dismissLoadingDialog();
                break;
        }
    }
}
