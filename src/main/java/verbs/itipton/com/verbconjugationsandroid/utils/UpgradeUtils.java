/*
 * Tracks whether the app is running a new release and finds a localized upgrade page for it.
 * Shared preferences hold the last install version, which is compared with the fixed version 87.
 * appInitialised stores 87, after which hasAppBeenUpgraded returns false.
 * getAppUpgradeFileForCurrentVersion builds an asset name from that same version and the device
 * language.
 */
package verbs.itipton.com.verbconjugationsandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import unnamed.AppUtils2;

public class UpgradeUtils {
    public static void appInitialised(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  sharedPreferences.edit();
        // Storing the current version here is what makes hasAppBeenUpgraded return false
        // afterwards; apply writes in the background.
        editor.putInt("LAST_INSTALL_VERSION", 87);
        editor.apply();

    }

    public static boolean hasAppBeenUpgraded(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        // A missing key yields -1, so a fresh install with no stored version also counts as
        // upgraded.
        return sharedPreferences.getInt("LAST_INSTALL_VERSION", -1) != 87;
    }

    public static String getAppUpgradeFileForCurrentVersion(Context context){
        String appUpgradeAssetsFile = null;
        String locale = "";
        // Only the language prefix is checked, so every region of a language maps alike; languages
        // outside these seven fall back to "en".
        if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {
            locale = "es";
        } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {
            locale = "it";
        } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {
            locale = "pt";
        } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {
            locale = "fr";
        } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {
            locale = "nl";
        } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("tr")) {
            locale = "tr";
        } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("de")) {
            locale = "de";
        }
        else locale = "en";
        // On a German device this gives "index_87_de.html".
        String appUpgradeFile = String.format(Locale.US, "index_%d_%s.html", 87, locale);

        // Only return the file name if such an asset is bundled with the app
        try {
            // Only the root of the assets is listed, so a file inside a subfolder would not match.
            if (Arrays.asList(context.getResources().getAssets().list("")).contains(appUpgradeFile)) {
                appUpgradeAssetsFile = appUpgradeFile;
            }
        }
        catch (IOException e){
            Log.e("VERBS", "Unable to read assets file", e);
        }

        // Null when no matching asset exists or the asset listing failed.
        return  appUpgradeAssetsFile;
    }
}
