package unnamed;

import android.content.Context;

/** The app's facts for messages to support. */
public final class AppInfo {
    /** The application's label, as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
