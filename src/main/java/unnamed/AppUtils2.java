package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class AppUtils2 {
    public static Boolean proOwnerCache;

    public static boolean isAmazonDevice(Context context) {
        if (Build.MANUFACTURER.equals("Amazon")) {
            String str = Build.MODEL;
            if (str.equals("Kindle Fire") || str.startsWith("KF")) {
                return true;
            }
        }

        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && "com.amazon.venezia".equals(packageManager.getInstallerPackageName(context.getPackageName()));
    }

    public static boolean isRewardAdActive(Context context) {
        return !isProUnlocked(context) && hasWebViewProvider() &&
                NetworkRetryState.getInstance(context).adFlags.get().isEnabled() &&
                context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getLong("reward_ad_finish_timestamp", System.currentTimeMillis()) <= System.currentTimeMillis();
    }

    public static boolean isRewardAdEnabled(Context activity) {
        return isRewardAdActive(activity) && ConsentStatus.get(AdConsentKey.rewardAdsEnabled);
    }

    public static boolean shouldShowBanner(Context context) {
        return isRewardAdEnabled(context) && !hasConjugationsView(context instanceof Activity a ? a : null);
    }

    public static boolean hasConjugationsView(Activity activity) {
        return activity != null && activity.findViewById(R.id.conjugations) != null;
    }

    public static volatile Boolean webViewAvailable;

    public static boolean hasWebViewProvider() {
        Boolean value = webViewAvailable;
        if (value != null) {
            return value;
        }

        boolean available;
        try {
            available = WebView.getCurrentWebViewPackage() != null;
        } catch (Throwable ignore) {
            available = false;
        }
        webViewAvailable = available;
        return available;
    }

    public static boolean isProUnlocked(Context context) {
        if (proOwnerCache == null) {
            boolean isProPackage = isProPackage(context);
            boolean isProInstalled = false;
            if (!isProPackage) {
                isProInstalled = isProInstalled(context);
            }
            SharedPreferences pm = null;
            String seenKey = "seen";
            if (!isProPackage) {
                pm = context.getSharedPreferences("pro_owner", Context.MODE_PRIVATE);
            }
            boolean wasSeenBefore = pm != null && pm.getBoolean(seenKey, false);
            proOwnerCache = isProPackage || isProInstalled || wasSeenBefore;
            if (isProInstalled && !wasSeenBefore) {
                pm.edit().putBoolean("seen", true).apply();
            }
            if (proOwnerCache && !isProPackage) {
                Log.i("AppUtils", isProInstalled ? "Pro is installed: no ads in Lite" : "Pro was installed before: no ads in Lite");
                if (!pm.getBoolean("logged", false)) {
                    Bundle b = new Bundle();
                    b.putString("source", isProInstalled ? "installed" : "remembered");
                    FirebaseAnalytics.getInstance(context).a(b, "pro_owner_in_lite");
                    pm.edit().putBoolean("logged", true).apply();
                }
            }
        }
        return proOwnerCache || context.getApplicationContext().getSharedPreferences("pro_purchase", Context.MODE_PRIVATE).getBoolean("purchased", false);
    }

    public static void runAfterLayout(View view, Runnable runnable) {
        final View.OnLayoutChangeListener[] listeners = new View.OnLayoutChangeListener[1];
        LayoutWaitTask postTask = new LayoutWaitTask(view, listeners, runnable, (byte) 0);
        listeners[0] = new LayoutWaitListener(postTask, (byte) 0);
        view.addOnLayoutChangeListener(listeners[0]);
        view.postDelayed(postTask, 150);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_to_handle_action, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static BannerSize getAdSize(Context activity, View view) {
        Display display = (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        display.getMetrics(metrics);
        float widthPixels = metrics.widthPixels;
        float density = metrics.density;
        int adWidth = (int) ((view != null && view.getWidth() > 0 ? view.getWidth() : widthPixels) / density);

        int smallestWidthDp = activity.getResources().getConfiguration().smallestScreenWidthDp;
        boolean isTablet = smallestWidthDp >= 600;

        String bannerType = isTablet
                ? ConsentStatus.get(AdConsentKey.tabletBannerType)
                : ConsentStatus.get(AdConsentKey.phoneBannerType);

        if ("standard".equalsIgnoreCase(bannerType.trim())) {
            return isTablet && adWidth >= BannerSize.TABLET.width
                    ? BannerSize.TABLET
                    : BannerSize.PHONE;
        }
        return BannerSize.adaptiveSize(activity, adWidth, 0);
    }

    public static boolean isSpanishApp(Context context) {
        return context.getPackageName().contains("spanish");
    }

    public static boolean isEnglishApp(Context context) {
        return context.getPackageName().contains("english");
    }

    public static boolean isFrenchApp(Context context) {
        return context.getPackageName().contains("french");
    }

    /** Only the French app classifies verbs by conjugation group (besides the model verb). */
    public static boolean supportsConjugationPatterns(Context context) {
        return isFrenchApp(context);
    }

    public static boolean isGermanApp(Context context) {
        return context.getPackageName().contains("german");
    }

    public static boolean isItalianApp(Context context) {
        return context.getPackageName().contains("italian");
    }

    public static boolean isDialectApp(Context context) {
        return context.getPackageName().contains("spanish") ||
                context.getPackageName().contains("portuguese") ||
                context.getPackageName().contains("english");
    }

    public static String getDialectName(Context context) {
        if (isDialectApp(context)) {
            if (context.getPackageName().contains("portuguese")) {
                return "portugal";
            }
            if (context.getPackageName().contains("spanish")) {
                return "castilian";
            }
            if (context.getPackageName().contains("english")) {
                return "british";
            }
        }
        return "";
    }

    public static String getDefaultLanguage(Context context) {
        if (isItalianApp(context)) {
            return "italian";
        }
        if (context.getPackageName().contains("portuguese")) {
            return "portuguese";
        }
        if (context.getPackageName().contains("french")) {
            return "french";
        }
        if (context.getPackageName().contains("german")) {
            return "german";
        }
        if (context.getPackageName().contains("spanish")) {
            return "spanish";
        }
        return "english";
    }

    public static String getProPackageName(Context context) {
        return StringUtils.concat(context.getPackageName(), ".pro");
    }

    public static boolean isProInstalled(Context context) {
        if (isProPackage(context)) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        String apkName = getProPackageName(context);
        try {
            packageManager.getPackageInfo(apkName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignore) {
            return false;
        }
    }

    public static boolean isProPackage(Context context) {
        return context.getPackageName().toLowerCase(Locale.getDefault()).contains("pro");
    }

    public static String getTranslationLanguageName(Context context) {
        String translationLanguage = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getString("translation_language", "");
        if ("en".equals(translationLanguage)) {
            return "english";
        }
        if ("fr".equals(translationLanguage)) {
            return "french";
        }
        if ("de".equals(translationLanguage)) {
            return "german";
        }
        if ("es".equals(translationLanguage)) {
            return "spanish";
        }
        if ("pt".equals(translationLanguage)) {
            return "portuguese";
        }
        if ("it".equals(translationLanguage)) {
            return "italian";
        }
        if ("nl".equals(translationLanguage)) {
            return "dutch";
        }
        if ("ar".equals(translationLanguage)) {
            return "arabic";
        }
        if ("tr".equals(translationLanguage)) {
            return "turkish";
        }
        if ("da".equals(translationLanguage)) {
            return "danish";
        }
        if ("sv".equals(translationLanguage)) {
            return "swedish";
        }
        if ("nb".equals(translationLanguage)) {
            return "norwegian";
        }
        if ("fi".equals(translationLanguage)) {
            return "finnish";
        }
        if ("hu".equals(translationLanguage)) {
            return "hungarian";
        }
        if ("el".equals(translationLanguage)) {
            return "greek";
        }
        if ("pl".equals(translationLanguage)) {
            return "polish";
        }
        if ("fa".equals(translationLanguage)) {
            return "persian";
        }
        if ("sk".equals(translationLanguage)) {
            return "slovak";
        }
        if ("cs".equals(translationLanguage)) {
            return "czech";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "es")) {
            return "spanish";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "it")) {
            return "italian";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "pt")) {
            return "portuguese";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "fr")) {
            return "french";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "nl")) {
            return "dutch";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "en")) {
            return "english";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "ar")) {
            return "arabic";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "tr")) {
            return "turkish";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "da")) {
            return "danish";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "sv")) {
            return "swedish";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "nb")) {
            return "norwegian";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "fi")) {
            return "finnish";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "hu")) {
            return "hungarian";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "el")) {
            return "greek";
        }
        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "pl")) {
            return "polish";
        }

        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "fa")) {
            return "persian";
        }

        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "sk")) {
            return "slovak";
        }

        if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "cs")) {
            return "czech";
        }
        return getDefaultLanguage(context);
    }

    public static Locale getLocaleFor(Context context, boolean languagesOnly) {
        String audioVersion = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getString("audio_version", getDialectName(context));
        if (context.getPackageName().contains("english")) {
            if (languagesOnly) {
                return Locale.ENGLISH;
            }
            return "us".equals(audioVersion) ? new Locale("en", "US") : new Locale("en", "GB");
        } else if (context.getPackageName().contains("french")) {
            return Locale.FRENCH;
        } else {
            if (context.getPackageName().contains("german")) {
                if (languagesOnly) {
                    return Locale.GERMAN;
                }
                return new Locale("de", "DE");
            } else if (context.getPackageName().contains("italian")) {
                if (languagesOnly) {
                    return Locale.ITALIAN;
                }
                return new Locale("it", "IT");
            } else if (context.getPackageName().contains("portuguese")) {
                if (languagesOnly) {
                    return new Locale("pt");
                }
                return "brazil".equals(audioVersion) ? new Locale("pt", "BR") : new Locale("pt", "PT");
            } else if (context.getPackageName().contains("spanish")) {
                if (languagesOnly) {
                    return new Locale("es");
                }
                return "castilian".equals(audioVersion) ? new Locale("es", "ES") : new Locale("es", "MX");
            } else {
                return null;
            }
        }
    }

    public static String getPrefsName(Context context) {
        String packageName = context.getPackageName();
        if (packageName.contains("german")) {
            return "com.example.gv";
        }
        if (packageName.contains("french")) {
            return "com.example.fv";
        }
        if (packageName.contains("spanish")) {
            return "com.example.sv";
        }
        if (packageName.contains("portuguese")) {
            return "com.example.pv";
        }
        if (packageName.contains("english")) {
            return "com.example.ev";
        }
        if (packageName.contains("italian")) {
            return "com.example.iv";
        }
        return packageName;
    }
}

