package unnamed;

/** Stand-in for Play Billing's one-time purchase offer of a product (see UpgradeProduct). */
public final class UpgradeOffer {
    public final String formattedPrice;

    public UpgradeOffer(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }
}
