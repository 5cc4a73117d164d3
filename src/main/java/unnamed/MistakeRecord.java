package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.itipton.spanishverbs.pro.R;

import java.util.Locale;

/** A mistake report (or any message to support); builds the mailto: address of its e-mail draft. */
public final class MistakeRecord {
    public final ReportKind kind;
    /** Where it was reported: 1 practice, 2 a form, 3 an example sentence. */
    public int sourceType;
    public long verbId;
    public String verb;
    public String tenseCode;
    public String tenseName;
    public String pronoun;
    public String form;
    public String sentence;
    public String sentenceTranslation;
    public String appName;
    public String appVersion;
    public String device;
    public String deviceLanguage;
    public String translationLanguage;

    public MistakeRecord(ReportKind kind) {
        this.kind = kind;
    }

    /** Fills in the tense's name (from its key, such as "indicativoPresente"), the app and the device. */
    public void describe(Context context, String tenseKey) {
        int nameRes = tenseKey == null ? 0 : context.getResources().getIdentifier(tenseKey, "string", context.getPackageName());
        tenseName = nameRes == 0 ? "" : context.getString(nameRes);
        appName = context.getString(R.string.app_name);
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        device = Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
        deviceLanguage = Locale.getDefault().toLanguageTag();
        translationLanguage = AppUtils2.getTranslationLanguageName(context);
    }

    public static String buildMailto(String to, String subject, String body) {
        return "mailto:" + Uri.encode(to, "@") + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
    }
}
