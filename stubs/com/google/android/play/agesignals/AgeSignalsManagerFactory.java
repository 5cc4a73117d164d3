package com.google.android.play.agesignals;

import android.content.Context;

/** Stand-in for Play Age Signals (not available here): makes the manager stand-in. */
public final class AgeSignalsManagerFactory {
    public static AgeSignalsManager create(Context context) {
        return new AgeSignalsManager();
    }
}
