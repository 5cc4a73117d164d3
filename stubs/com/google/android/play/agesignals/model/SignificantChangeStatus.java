package com.google.android.play.agesignals.model;

/** Stand-in for the Play Age Signals change status values (see AgeSignalsManager). */
public final class SignificantChangeStatus {
    public static final int DECLINED = 2;
}
