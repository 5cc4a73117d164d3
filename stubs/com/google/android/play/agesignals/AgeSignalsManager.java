package com.google.android.play.agesignals;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Age Signals: there is no Play Store here, so every check fails as the service does
 * when it is not available.
 */
public final class AgeSignalsManager {
    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        return Tasks.forException(new AgeSignalsException(AgeSignalsException.API_NOT_AVAILABLE));
    }
}
