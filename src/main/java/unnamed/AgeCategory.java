package unnamed;

/** The user's age category as decided from the age signals. */
public enum AgeCategory {
    CHILD,
    ADULT,
    NO_SIGNAL,
    UNKNOWN
}
