/*
 * Looks up an age category for the device on a worker thread and delivers it through the supplied
 * CompletableFuture. When kind is 0 it queries a content provider, reads the age bounds and user
 * status from the first row, stores them with AgeSignalUtils.saveAgeSignal and completes the
 * future. Every other kind value, and every failed branch inside the query, hands the future to
 * one of the AgeSignalUtils fallback helpers instead.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.CompletableFuture;

public final class AgeSignalsTask implements Runnable {
    /**
     * Selects the branch in run: 0 queries the provider, and any other value goes straight to
     * completeWithRegionFallback.
     */
    public final byte kind;
    public final CompletableFuture future;
    public final Context context;

    public AgeSignalsTask(Context context, CompletableFuture future, byte kind) {
        this.kind = kind;
        this.context = context;
        this.future = future;
    }

    @Override
    public final void run() {
        Cursor cursor;
        String msg;
        // Starts as CHILD, so the consent-denied case and any bounds that match no rule below stay
        // child-safe.
        AgeCategory category = AgeCategory.CHILD;
        switch (this.kind) {
            case 0:
                try {
                    Uri uri = Uri.parse("content://amzn_appstore/getUserAgeData");
                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    // A null cursor goes to completeWithRegionFallback, while an empty cursor, an
                    // error status and an exception go to completeWithFallback.
                    if (cursor == null) {
                        Log.w("AgeSignalsManager", "Amazon GetUserAgeData API returned null cursor");
                        AgeSignalUtils.completeWithRegionFallback(context, future);
                        return;
                    }
                    // The inner finally closes the cursor on every exit from this block, including
                    // the early return for an empty result.
                    try {
                        if (!cursor.moveToFirst()) {
                            Log.w("AgeSignalsManager", "Amazon GetUserAgeData API returned empty cursor");
                            AgeSignalUtils.completeWithFallback(context, future);
                            return;
                        }
                        // getColumnIndex returns -1 for a column that does not exist, so each read
                        // below first checks for a negative index.
                        int statusColumn = cursor.getColumnIndex("responseStatus");
                        int userStatusColumn = cursor.getColumnIndex("userStatus");
                        int ageLowerColumn = cursor.getColumnIndex("ageLower");
                        int ageUpperColumn = cursor.getColumnIndex("ageUpper");
                        // A missing responseStatus column is handled like status 0, and the row is
                        // read as a success.
                        if (statusColumn < 0 || cursor.getInt(statusColumn) == 0) {
                            String userStatus = userStatusColumn >= 0 ? cursor.getString(userStatusColumn) : null;
                            if ("CONSENT_NOT_GRANTED".equals(userStatus)) {
                                Log.w("AgeSignalsManager", "Amazon user consent not granted - defaulting to child-safe");
                                // Both bounds are stored as -1 because the row's ages are not read
                                // in this case.
                                AgeSignalUtils.saveAgeSignal(context, category, -1, -1);
                                future.complete(category);
                                return;
                            }
                            // A missing column and an SQL NULL both give a null Integer, which
                            // then becomes -1 in lower or upper.
                            Integer ageLower = (ageLowerColumn < 0 || cursor.isNull(ageLowerColumn)) ? null : Integer.valueOf(cursor.getInt(ageLowerColumn));
                            int upper = -1;
                            Integer ageUpper = (ageUpperColumn < 0 || cursor.isNull(ageUpperColumn)) ? null : Integer.valueOf(cursor.getInt(ageUpperColumn));
                            int lower = ageLower != null ? ageLower.intValue() : -1;
                            if (ageUpper != null) {
                                upper = ageUpper.intValue();
                            }
                            Log.d("AgeSignalsManager", String.format("Amazon age signal received: %d-%d, status: %s", Integer.valueOf(lower), Integer.valueOf(upper), userStatus));
                            AgeCategory ageCategory = category;
                            // An upper bound below 18 keeps the child category.
                            if (upper >= 18 || upper < 0) {
                                // Traces: bounds 13-17 stay CHILD; lower 18 with no upper gives
                                // ADULT; bounds 16-20 give ADULT only with status VERIFIED and
                                // stay CHILD otherwise.
                                if (lower >= 18 || "VERIFIED".equals(userStatus)) {
                                    ageCategory = AgeCategory.ADULT;
                                } else if (!"SUPERVISED".equals(userStatus) && ageLower == null && ageUpper == null) {
                                    // This runs only when neither bound is present and the status
                                    // is not SUPERVISED; the Brazil check keeps CHILD, and any
                                    // other region gets NO_SIGNAL.
                                    if (AgeSignalUtils.isInBrazil(context)) {
                                        Log.d("AgeSignalsManager", "No age signal and the device looks to be in Brazil - child-safe");
                                    } else {
                                        ageCategory = AgeCategory.NO_SIGNAL;
                                    }
                                }
                            }
                            // The -1 sentinels are saved as they are whenever a bound was missing.
                            AgeSignalUtils.saveAgeSignal(context, ageCategory, lower, upper);
                            future.complete(ageCategory);
                        } else {
                            // A non-zero responseStatus is logged with its value before the
                            // fallback runs.
                            msg = "Amazon GetUserAgeData API returned error status: " + cursor.getInt(statusColumn);
                            Log.w("AgeSignalsManager", msg);
                            AgeSignalUtils.completeWithFallback(context, future);
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                    // Exceptions from the query, from reading the row or from close in the finally
                    // all end in completeWithFallback.
                    Log.e("AgeSignalsManager", "Error querying Amazon GetUserAgeData API: " + e.getMessage(), e);
                    AgeSignalUtils.completeWithFallback(context, future);
                    return;
                }
                return;
            default:
                AgeSignalUtils.completeWithRegionFallback(this.context, this.future);
                return;
        }
    }
}
