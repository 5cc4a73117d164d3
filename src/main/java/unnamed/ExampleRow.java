package unnamed;

import android.content.Context;

/**
 * An example sentence of one form: the sentence in the app's language, with the form to highlight,
 * and its translations; tenseName is the conjugation_type_id of the form's tense.
 */
public final class ExampleRow extends ConjugationRow {
    public final String pronoun;
    public final String highlight;
    public final String tenseName;
    public final String sampleEn;
    public final String sampleEs;
    public final String sampleFr;
    public final String sampleIt;
    public final String samplePt;
    public final String sampleDe;
    public final String sampleNl;
    public final String samplePl;
    public final String sampleAr;

    public ExampleRow(String pronoun, String verb, String tenseName, String sampleEn, String sampleEs,
            String sampleFr, String sampleIt, String samplePt, String sampleDe, String sampleNl,
            String samplePl, String sampleAr) {
        this.pronoun = pronoun;
        this.highlight = verb;
        this.tenseName = tenseName;
        this.sampleEn = sampleEn;
        this.sampleEs = sampleEs;
        this.sampleFr = sampleFr;
        this.sampleIt = sampleIt;
        this.samplePt = samplePt;
        this.sampleDe = sampleDe;
        this.sampleNl = sampleNl;
        this.samplePl = samplePl;
        this.sampleAr = sampleAr;
    }

    /** The sample in a language column name ("spanish", "english", ...), or null. */
    public final String sampleIn(String language) {
        return switch (language) {
            case "english" -> sampleEn;
            case "spanish" -> sampleEs;
            case "french" -> sampleFr;
            case "italian" -> sampleIt;
            case "portuguese" -> samplePt;
            case "german" -> sampleDe;
            case "dutch" -> sampleNl;
            case "polish" -> samplePl;
            case "arabic" -> sampleAr;
            default -> null;
        };
    }

    /** The sentence in the app's own language. */
    public final String getSampleText(Context context) {
        return sampleIn(AppUtils2.getDefaultLanguage(context));
    }

    /** The sentence in the chosen translation language, else in English. */
    public final LocalizedText getTranslation(Context context) {
        String language = AppUtils2.getTranslationLanguageName(context);
        String text = sampleIn(language);
        if (text == null || text.trim().isEmpty()) {
            language = "english";
            text = sampleEn;
        }
        String code = "";
        for (String[] entry : LanguageTable.LANGUAGES) {
            if (entry[1].equals(language)) code = entry[0];
        }
        return new LocalizedText(text == null ? "" : text, code);
    }
}
