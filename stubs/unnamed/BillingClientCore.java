package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Play Billing client (Play Billing is not available here). It connects at once and
 * answers unpaid: the user owns no purchase, no product is found, and a purchase ends unpaid
 * (BILLING_UNAVAILABLE).
 */
public final class BillingClientCore {
    /** The SDK's response codes and purchase states that the app reads. */
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private volatile boolean ready;

    public BillingClientCore(Context context) {
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(Consumer<Boolean> onSetupFinished) {
        ready = true;
        onSetupFinished.accept(true);
    }

    public void queryPurchasesAsync(PurchasesListener listener) {
        listener.onPurchases(Collections.emptyList());
    }

    public void queryProductDetails(ProductDetailsListener listener) {
        listener.onProductDetails(null);
    }

    public void launchBillingFlow(Activity activity, UpgradeProduct product, PurchaseUpdateListener listener) {
        listener.onPurchaseUpdated(BILLING_UNAVAILABLE, 0);
    }

    public interface PurchasesListener {
        void onPurchases(List<String> ownedProductIds);
    }

    public interface ProductDetailsListener {
        /** {@code product} is null when the store has none. */
        void onProductDetails(UpgradeProduct product);
    }

    public interface PurchaseUpdateListener {
        void onPurchaseUpdated(int responseCode, int purchaseState);
    }
}
