package unnamed;

/** Stand-in for the consent SDK's (UMP) form error: its code and message (see ConsentFormLoader). */
public final class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
