package unnamed;

/**
 * Groups consent kinds: STORAGE covers ad and analytics storage; DMA covers ad user data.
 */
public enum ConsentType2 {
    STORAGE(ConsentKind.AD_STORAGE, ConsentKind.ANALYTICS_STORAGE),
    DMA(ConsentKind.AD_USER_DATA);

    public final ConsentKind[] consentTypes;

    ConsentType2(ConsentKind... consentKindArr) {
        this.consentTypes = consentKindArr;
    }
}
