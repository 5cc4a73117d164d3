package com.google.android.play.agesignals;

/** Stand-in for the Play Age Signals error (see AgeSignalsManager). */
public final class AgeSignalsException extends Exception {
    public static final int API_NOT_AVAILABLE = -1;

    private final int errorCode;

    public AgeSignalsException(int errorCode) {
        super("Age Signals API is not available (error " + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
