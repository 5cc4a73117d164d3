package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Play Billing client (Play Billing is not available here). It connects at once and
 * answers unpaid: the user owns no purchase.
 */
public final class BillingClientCore {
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

    public interface PurchasesListener {
        void onPurchases(List<String> ownedProductIds);
    }
}
