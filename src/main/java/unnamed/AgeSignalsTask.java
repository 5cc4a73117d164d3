package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.CompletableFuture;

public final class AgeSignalsTask implements Runnable {
    public final byte kind;
    public final CompletableFuture future;
    public final Context context;

    public AgeSignalsTask(Context context, CompletableFuture completableFuture, byte b) {
        this.kind = b;
        this.context = context;
        this.future = completableFuture;
    }

    @Override
    public final void run() {
        Cursor cursor;
        String msg;
        AgeCategory category = AgeCategory.CHILD;
        switch (this.kind) {
            case 0:
                try {
                    Uri parse = Uri.parse("content://amzn_appstore/getUserAgeData");
                    cursor = context.getContentResolver().query(parse, null, null, null, null);
                    if (cursor == null) {
                        Log.w("AgeSignalsManager", "Amazon GetUserAgeData API returned null cursor");
                        AgeSignalUtils.completeWithRegionFallback(context, future);
                        return;
                    }
                    try {
                        if (!cursor.moveToFirst()) {
                            Log.w("AgeSignalsManager", "Amazon GetUserAgeData API returned empty cursor");
                            AgeSignalUtils.completeWithFallback(context, future);
                            return;
                        }
                        int columnIndex = cursor.getColumnIndex("responseStatus");
                        int columnIndex2 = cursor.getColumnIndex("userStatus");
                        int columnIndex3 = cursor.getColumnIndex("ageLower");
                        int columnIndex4 = cursor.getColumnIndex("ageUpper");
                        if (columnIndex < 0 || cursor.getInt(columnIndex) == 0) {
                            String string = columnIndex2 >= 0 ? cursor.getString(columnIndex2) : null;
                            if ("CONSENT_NOT_GRANTED".equals(string)) {
                                Log.w("AgeSignalsManager", "Amazon user consent not granted - defaulting to child-safe");
                                AgeSignalUtils.saveAgeSignal(context, category, -1, -1);
                                future.complete(category);
                                return;
                            }
                            Integer num = (columnIndex3 < 0 || cursor.isNull(columnIndex3)) ? null : Integer.valueOf(cursor.getInt(columnIndex3));
                            int i = -1;
                            Integer num2 = (columnIndex4 < 0 || cursor.isNull(columnIndex4)) ? null : Integer.valueOf(cursor.getInt(columnIndex4));
                            int intValue = num != null ? num.intValue() : -1;
                            if (num2 != null) {
                                i = num2.intValue();
                            }
                            Log.d("AgeSignalsManager", String.format("Amazon age signal received: %d-%d, status: %s", Integer.valueOf(intValue), Integer.valueOf(i), string));
                            AgeCategory ageCategory = category;
                            // An upper bound below 18 keeps the child category.
                            if (i >= 18 || i < 0) {
                                if (intValue >= 18 || "VERIFIED".equals(string)) {
                                    ageCategory = AgeCategory.ADULT;
                                } else if (!"SUPERVISED".equals(string) && num == null && num2 == null) {
                                    if (AgeSignalUtils.isInBrazil(context)) {
                                        Log.d("AgeSignalsManager", "No age signal and the device looks to be in Brazil - child-safe");
                                    } else {
                                        ageCategory = AgeCategory.NO_SIGNAL;
                                    }
                                }
                            }
                            AgeSignalUtils.saveAgeSignal(context, ageCategory, intValue, i);
                            future.complete(ageCategory);
                        } else {
                            msg = "Amazon GetUserAgeData API returned error status: " + cursor.getInt(columnIndex);
                            Log.w("AgeSignalsManager", msg);
                            AgeSignalUtils.completeWithFallback(context, future);
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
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
