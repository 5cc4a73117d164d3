package unnamed;

import java.util.List;

/** Answer of the owned-purchases query: the scheduler records what is owned, then the follow-up runs. */
public final class QueryCallback implements BillingClientCore.PurchasesListener {
    public final RetryScheduler query;
    public final Runnable params;
    public final byte kind;

    public QueryCallback(RetryScheduler query, Runnable params, byte kind) {
        this.query = query;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void onPurchases(List<String> ownedProductIds) {
        query.restorePurchases(ownedProductIds);
        if (params != null) {
            params.run();
        }
    }
}
