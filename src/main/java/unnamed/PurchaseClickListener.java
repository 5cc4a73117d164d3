package unnamed;

import android.content.DialogInterface;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/** The upgrade dialog's buy button (kind 0 in the rewarded offer, 1 in the purchase dialog): buys the product. */
public final class PurchaseClickListener implements DialogInterface.OnClickListener {
    public final IndexActivity activity;
    public final UpgradeProduct product;
    public final byte kind;

    public PurchaseClickListener(IndexActivity activity, UpgradeProduct product, byte kind) {
        this.activity = activity;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.launchPurchase(product);
    }
}
