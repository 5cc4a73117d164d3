package unnamed;

/**
 * Stand-in for the consent SDK's (UMP) consent information. No consent service is available here,
 * so consent is "not required" from the start.
 */
public final class ConsentHolder {
    /** The SDK's status codes: 0 unknown, 1 not required, 2 required, 3 obtained. */
    public static final int NOT_REQUIRED = 1;

    public boolean isUpdated() {
        return true;
    }

    public int getConsentStatus() {
        return NOT_REQUIRED;
    }
}
