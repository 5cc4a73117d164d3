package unnamed;

/** Stand-in for the ads SDK's maximum content rating (see AdSettings). */
public enum MaxAdContentRating {
    MAX_AD_CONTENT_RATING_UNSPECIFIED
}
