/*
 * Turns each of the three purchase outcomes into a long toast on the home activity. Only a
 * completed purchase goes further and recreates the activity, so it is rebuilt with the new
 * purchase state.
 */
package unnamed;

import android.widget.Toast;

import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/** The home screen's purchase result: a bought upgrade thanks the user and recreates the screen without offers. */
public final class PurchaseResultListener implements PurchaseListener {
    public final IndexActivity activity;

    public PurchaseResultListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasePending() {
        Toast.makeText(activity, R.string.purchase_pending, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseComplete() {
        Toast.makeText(activity, R.string.purchase_thanks, Toast.LENGTH_LONG).show();
        activity.recreate();
    }

    @Override
    public void onPurchaseFailed() {
        Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_LONG).show();
    }
}
