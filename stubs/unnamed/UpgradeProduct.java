package unnamed;

/** Stand-in for Play Billing's product details (see BillingClientCore: the stand-in finds none; a test may make one). */
public final class UpgradeProduct {
    public final String productId;
    private final UpgradeOffer offer;

    public UpgradeProduct(String productId, UpgradeOffer offer) {
        this.productId = productId;
        this.offer = offer;
    }

    /** The one-time purchase offer, or null. */
    public UpgradeOffer getOffer() {
        return offer;
    }
}
