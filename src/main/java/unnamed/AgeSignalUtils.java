package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.model.SignificantChangeStatus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utility class for reading the user's age category from the Google Play Age Signals API
 * or the Amazon age data API, with a persisted 24-hour cache.
 * The Google Play APIs are called via reflection.
 */
public abstract class AgeSignalUtils {
    
    private static final String TAG = "AgeSignalsManager";
    
    /**
     * Static and single-threaded, so every background age task from any caller runs one at a time
     * in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Cached result of Google Play Age Signals library availability.
     * null means not yet checked, true/false caches the result.
     */
    public static Boolean googlePlayApiAvailable = null;

    /**
     * Age category of the current app session, kept in memory only.
     */
    public static volatile AgeCategory cachedAgeCategory = null;

    
    /**
     * Saves the age signal to persistent storage with timestamp metadata.
     * The timestamp lets the cached value expire after 24 hours.
     * 
     * @param context the application context
     * @param category the age category to save
     */
    public static void saveAgeSignal(Context context, AgeCategory category, int ageLower, int ageUpper) {
        SharedPreferences prefs = context.getSharedPreferences(
            AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        // Stored by enum name. Renaming an AgeCategory constant makes valueOf fail in both
        // readers, which then treat the entry as absent.
        editor.putString("age_signal_category", category.name());
        editor.putInt("age_signal_lower", ageLower);
        editor.putInt("age_signal_upper", ageUpper);
        // Epoch milliseconds. loadCachedCategory reads a timestamp of 0 as nothing cached.
        editor.putLong("age_signal_timestamp", System.currentTimeMillis());
        // Both readers ignore entries whose version is not 3, so change this number and the two
        // checks together.
        editor.putInt("age_signal_version", 3);
        // apply() writes to disk asynchronously, but later reads in this process already see the
        // new values.
        editor.apply();
    }
    
    /**
     * Completes the future with the last stored category, or UNKNOWN if there is none.
     */
    public static void completeWithFallback(Context context, CompletableFuture<AgeCategory> future) {
        // If we previously received a real value (child / adult / not child), prefer it over the fallback
        AgeCategory category = AgeCategory.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.getPrefsName(context),
                Context.MODE_PRIVATE);
        // The default of 1 makes entries written without a version count as a different layout, so
        // they are skipped.
        int version = prefs.getInt("age_signal_version", 1);
        if (version == 3) {
            String saved = prefs.getString("age_signal_category", null);
            AgeCategory stored = null;
            if (saved != null) {
                try {
                    // valueOf is case-sensitive. An unknown name leaves stored null, so the result
                    // stays UNKNOWN.
                    stored = AgeCategory.valueOf(saved);
                } catch (IllegalArgumentException ignored) {}
            }
            // At this point category is still UNKNOWN, so a stored UNKNOWN gives the same result
            // as no entry.
            if (stored != null && stored != category) { // UNKNOWN stored gets ignored
                category = stored;
            }
        }
        Log.d(TAG, "Age signals unavailable this launch - using " + category);
        
        // Cache only in memory; nothing is persisted here
        cachedAgeCategory = category;
        
        // The persisted timestamp is not touched, so the stored entry keeps its original 24-hour
        // expiry.
        future.complete(category);
    }

    /**
     * Used when no age signal is available: the category is CHILD if the device looks to be
     * in Brazil, else NO_SIGNAL. The outcome is persisted and cached in memory.
     */
    public static void completeWithRegionFallback(Context context, CompletableFuture<AgeCategory> future) {
        // Both outcomes are saved with bounds -1/-1 and a fresh timestamp. For the next 24 hours
        // requestAgeCategory returns this value from the cache without calling any age API.
        AgeCategory fallback;
        if (isInBrazil(context)) {
            Log.d(TAG, "No age signal and the device looks to be in Brazil - child-safe");
            fallback = AgeCategory.CHILD;
        } else {
            fallback = AgeCategory.NO_SIGNAL;
        }
        // Remember the outcome same as any fresh decision so future launches don't re-ask
        saveAgeSignal(context, fallback, -1, -1);
        cachedAgeCategory = fallback;
        future.complete(fallback);
    }

    /**
     * Loads cached age category if it's still within the 24-hour validity window.
     * 
     * @param context the application context
     * @return the cached age category, or null if cache is expired/invalid
     */
    public static AgeCategory loadCachedCategory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        String categoryStr = prefs.getString("age_signal_category", null);
        long timestamp = prefs.getLong("age_signal_timestamp", 0);

        if (categoryStr == null || timestamp == 0) {
            return null; // Nothing cached
        }

        // Entries written by another storage version are ignored
        if (prefs.getInt("age_signal_version", 1) != 3) {
            return null;
        }
        
        // Check if cache is still valid (within 24 hours)
        if (System.currentTimeMillis() - timestamp > 86400000L) {
            // 86400000 ms is 24 hours. If the clock has moved back, the difference is negative and
            // the entry still counts as valid.
            return null; // Cache expired
        }
        
        try {
            return AgeCategory.valueOf(categoryStr);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Invalid cached age category: " + categoryStr);
            return null;
        }
    }

    /**
     * Best-effort on-device check whether the device is in Brazil, from the SIM,
     * network or locale country.
     */
    public static boolean isInBrazil(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // A non-empty SIM country decides on its own, even if the network country differs.
                // The network is only checked when the SIM country is empty.
                String simCountry = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(simCountry)) {
                    return "br".equalsIgnoreCase(simCountry);
                }
                String networkCountry = telephonyManager.getNetworkCountryIso();
                if (!TextUtils.isEmpty(networkCountry)) {
                    return "br".equalsIgnoreCase(networkCountry);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the telephony service falls through to the locale check
            // below.
            Log.w(TAG, "Couldn't read the device country: " + e.getMessage());
        }
        // Fall back to the system locale's country
        return "BR".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
    /**
     * Reads a Google AgeSignalsResult via reflection.
     */
    public static AgeSignalResult toAgeResult(Object result) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // Getters are looked up by name on AgeSignalsResult, so result must be an instance of it.
        // Getters that return null leave the boxed value null.
        Integer ageLower = (Integer) AgeSignalsResult.class.getMethod("ageLower").invoke(result);
        Integer ageUpper = (Integer) AgeSignalsResult.class.getMethod("ageUpper").invoke(result);
        String installId = (String) AgeSignalsResult.class.getMethod("installId").invoke(result);
        Integer ageRangeSource = (Integer) AgeSignalsResult.class.getMethod("ageRangeSource").invoke(result);
        Integer significantChangeStatus = (Integer) AgeSignalsResult.class.getMethod("significantChangeStatus").invoke(result);

        // DECLINED is read as a static int field. The declined flag is true only when the status
        // is non-null and equal to it.
        int declined = SignificantChangeStatus.class.getField("DECLINED").getInt(null);
        return new AgeSignalResult(ageLower, ageUpper, ageRangeSource, significantChangeStatus, installId,
                significantChangeStatus != null && significantChangeStatus == declined);
    }

    /**
     * Requests the user's age category.
     * 
     * Steps:
     * 1. Check the persisted cache (local SharedPreferences) - if it holds a category less than
     *    24 hours old, resolve with it immediately
     * 2. On the Amazon App Store, ask the Amazon age data API on a background thread
     * 3. Otherwise ask the Google Play Age Signals API via reflection; without the library the
     *    region fallback is used, and if the call can't be made a fallback task runs on a background thread
     * 
     * @param context The application context
     * @return a CompletableFuture that resolves with the age category
     */
    public static CompletableFuture<AgeCategory> requestAgeCategory(Context context) {
        CompletableFuture<AgeCategory> future = new CompletableFuture<>();
        
        // Check the persisted cache first
        AgeCategory persistedCategory = loadCachedCategory(context);
        // The in-memory cachedAgeCategory is not consulted.
        if (persistedCategory != null) {
            Log.d(TAG, "Using cached age category: " + persistedCategory);
            future.complete(persistedCategory);
            return future;
        }
        
        // Route to the age API of the app store
        if (AppUtils2.isAmazonDevice(context)) {
            Log.d(TAG, "Detected Amazon App Store - using GetUserAgeData API");
            // AgeSignalsTask gets mode 0 on this path and mode 1 on the reflection-failure path
            // below.
            executor.execute(new AgeSignalsTask(context, future, (byte) 0));
        } else {
            Log.d(TAG, "Detected Google Play Store - using Play Age Signals API");
            // Checked once per process. Concurrent first calls may each run Class.forName, but
            // they reach the same result.
            if (googlePlayApiAvailable == null) {
                try {
                    Class.forName("com.google.android.play.agesignals.AgeSignalsManagerFactory");
                    googlePlayApiAvailable = true;
                } catch (ClassNotFoundException e) {
                    // Age Signals library not included in this build
                    googlePlayApiAvailable = false;
                }
            }
            
            if (!googlePlayApiAvailable) {
                Log.w(TAG, "Google Play Age Signals API not available (library not included)");
                // Completes the future synchronously on the calling thread, before this method
                // returns.
                completeWithRegionFallback(context, future);
            } else {
                try {
                    // An exception at any step of this reflective chain goes to the catch block,
                    // which hands the future to a background task.
                    Object ageSignalsManager = AgeSignalsManagerFactory.class
                        .getMethod("create", Context.class)
                        .invoke(null, context);
                    
                    Object request = AgeSignalsRequest.class
                        .getMethod("builder")
                        .invoke(null);
                    
                    Object built = AgeSignalsRequest.Builder.class
                        .getMethod("build")
                        .invoke(request);
                    
                    Object checkTask = AgeSignalsManager.class
                        .getMethod("checkAgeSignals", AgeSignalsRequest.class)
                        .invoke(ageSignalsManager, built);
                    
                    // Dynamic proxies stand in for the listener interfaces. AgeSignalListener mode
                    // 0 handles success and mode 1 handles failure, and both complete the same
                    // future.
                    Object successListener = Proxy.newProxyInstance(
                        OnSuccessListener.class.getClassLoader(),
                        new Class<?>[]{OnSuccessListener.class},
                        new AgeSignalListener(context, future, (byte) 0)
                    );
                    
                    Object failureListener = Proxy.newProxyInstance(
                        OnFailureListener.class.getClassLoader(),
                        new Class<?>[]{OnFailureListener.class},
                        new AgeSignalListener(context, future, (byte) 1)
                    );
                    
                    // addOnSuccessListener returns the Task, so the failure listener is attached
                    // to the same task. Listeners added without an executor run on the main
                    // thread.
                    Object taskWithSuccessListener = Task.class
                        .getMethod("addOnSuccessListener", OnSuccessListener.class)
                        .invoke(checkTask, successListener);

                    Task.class
                        .getMethod("addOnFailureListener", OnFailureListener.class)
                        .invoke(taskWithSuccessListener, failureListener);
                        
                } catch (Exception e) {
                    Log.w(TAG, "Age Signals API not available: " + e.getMessage());
                    executor.execute(new AgeSignalsTask(context, future, (byte) 1));
                }
            }
        }
        
        // The future may already be complete here (cache or region fallback), or it completes
        // later from a listener or a background task.
        return future;
    }
}
