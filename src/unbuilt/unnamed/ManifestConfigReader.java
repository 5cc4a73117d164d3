/*
 * Supplies session settings read once from the app's manifest meta-data Bundle in the constructor.
 * Each getter returns null when its key is absent, so callers can tell an unset value from an
 * explicit one. updateSettings has nothing to fetch here and returns KotlinUnit.INSTANCE at once.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ManifestConfigReader implements SessionSettingsSource {
    public final Bundle metaData;
    public ManifestConfigReader(Context context) {
        Bundle bundle;
        // getClass throws NullPointerException for a null context before any other use.
        context.getClass();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it, applicationInfo.metaData is
            // not filled in.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException leaves the constructor unwrapped, even though it is a checked
            // exception.
            throw rethrow(e);
        }
        Bundle bundle2 = applicationInfo.metaData;
        if (bundle2 != null) {
            bundle = bundle2;
        } else {
            // Bundle.EMPTY stands in for missing meta-data, so the getters never have to handle a
            // null bundle.
            bundle = Bundle.EMPTY;
        }
        this.metaData = bundle;
    }

    @Override
    public final Boolean sessionsEnabled() {
        if (this.metaData.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(this.metaData.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public final Double samplingRate() {
        if (this.metaData.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(this.metaData.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override
    public final TimeSpan sessionRestartTimeout() {
        if (this.metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The timeout is stored as a whole number of seconds; a value of 1800 is passed to
            // toDuration with SECONDS and wrapped in a TimeSpan.
            long v = DurationConversions.toDuration(this.metaData.getInt("firebase_sessions_sessions_restart_timeout"), TimeUnitKind.SECONDS);
            return new TimeSpan(v);
        }
        return null;
    }

    @Override
    public final Object updateSettings(AdViewAttachment params) {
        return KotlinUnit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
