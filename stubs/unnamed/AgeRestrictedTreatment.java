package unnamed;

/** Stand-in for the ads SDK's age-restricted treatment of ad requests (see AdSettings). */
public enum AgeRestrictedTreatment {
    UNSPECIFIED,
    CHILD
}
