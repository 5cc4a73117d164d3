package unnamed;

import android.net.Uri;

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

    public static String buildMailto(String to, String subject, String body) {
        return "mailto:" + Uri.encode(to, "@") + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
    }
}
