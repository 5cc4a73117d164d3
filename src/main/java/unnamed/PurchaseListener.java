package unnamed;

/** Hears how a purchase of the upgrade ended (see RetryScheduler.launchPurchase). */
public interface PurchaseListener {
    void onPurchasePending();

    void onPurchaseComplete();

    void onPurchaseFailed();
}
