/*
 * Immutable holder for the parts of an age-signals answer that the app reads. The Integer fields
 * are boxed, so each can carry null.
 */
package unnamed;

/** The fields of an age-signals answer that the app reads. */
public final class AgeSignalResult {
    public final Integer ageLower;
    public final Integer ageUpper;
    public final Integer source;
    public final Integer changeStatus;
    public final String installId;
    /**
     * This is the only primitive field, so it always holds a value and has no null case.
     */
    public final boolean approvalDenied;

    public AgeSignalResult(Integer ageLower, Integer ageUpper, Integer source, Integer changeStatus, String installId, boolean approvalDenied) {
        this.ageLower = ageLower;
        this.ageUpper = ageUpper;
        this.source = source;
        this.changeStatus = changeStatus;
        this.installId = installId;
        this.approvalDenied = approvalDenied;
    }
}
