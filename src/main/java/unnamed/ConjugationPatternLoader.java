/*
 * Runs once as a Runnable: it queries the verbs content provider for the single row whose _id
 * equals verbId, builds a CefrInfo from it, and posts a MultiTaskRunnable that carries the
 * adapter, the callback and that CefrInfo to the main looper. The package name and AppUtils2
 * choose between a short query for the CEFR level only and a full query that also reads model-verb
 * data. A French package also derives a verb group. If no row matches, or the query throws a
 * RuntimeException, the post still happens with a null pattern.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

/**
 * Reads the CEFR level and, where the app supports it, the conjugation pattern of a verb,
 * then posts the result to the main thread.
 */
public final class ConjugationPatternLoader implements Runnable {
    /**
     * These fields are passed unchanged to the posted MultiTaskRunnable, and verbId is the only
     * value used to select a row.
     */
    public final ConjugationAdapter dataSource;
    public final Context context;
    public final long verbId;
    public final VerbDetails callback;

    public ConjugationPatternLoader(ConjugationAdapter conjugationAdapter, Context context, long verbId, VerbDetails callback) {
        this.dataSource = conjugationAdapter;
        this.context = context;
        this.verbId = verbId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CefrInfo pattern = null;
        // The short query is taken only when patterns are unsupported and the package name
        // contains none of the three substrings. For example, a package containing italian takes
        // the full branch even if supportsConjugationPatterns returns false.
        if (!AppUtils2.supportsConjugationPatterns(context) && !context.getPackageName().contains("spanish")
                && !context.getPackageName().contains("italian")
                && !context.getPackageName().contains("portuguese")) {
            // App only has CEFR info
            try (Cursor cursor = context.getContentResolver().query(
                    VerbContentProvider.verbsUri,
                    new String[]{"verb.cefr_level as cefr_level"},
                    "verb._id = ?",
                    new String[]{String.valueOf(verbId)},
                    null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // The placeholders here are group 0, model id -1L, empty names and not
                    // favourite, so only the CEFR level comes from the row.
                    pattern = new CefrInfo(0, -1L, "", "", false, CefrInfo.readString(cursor, "cefr_level"));
                }
            } catch (RuntimeException exception) {
                // Logging instead of rethrowing leaves pattern null but still lets the post below
                // run.
                Log.w("ConjugationPattern", "Could not read the CEFR level", exception);
            }
        } else {
            // This is a substring test on the package name. Only this case adds the language_text
            // and has_issant_forms columns that verbGroup reads.
            boolean franceFrench = context.getPackageName().contains("french");
            String verbLanguage = AppUtils2.getDefaultLanguage(context);
            String translationLanguage = AppUtils2.getTranslationLanguageName(context);
            // languageColumn supplies the name and translation columns for the chosen languages
            // under the aliases model_name and model_translation, which readString later looks up.
            // model_favourite counts favourite rows for the model verb.
            String[] columns = franceFrench ? new String[]{
                    "verb.french as language_text",
                    // Whether the verb has -issant participles or -issons present forms
                    "EXISTS (SELECT 1 FROM conjugation c WHERE c.verbid = verb._id AND ((c.type = 'participe' AND (c.verb LIKE '%issant' OR c.verb LIKE '%\u00efssant')) OR (c.type = 'indicatifPresent' AND c.pronoun LIKE 'nous%' AND (c.verb LIKE '%issons' OR c.verb LIKE '%\u00efssons')))) AS has_issant_forms",
                    "verb.model_verbid as model_id",
                    CefrInfo.languageColumn(verbLanguage, "model_name"),
                    CefrInfo.languageColumn(translationLanguage, "model_translation"),
                    "(SELECT count(*) FROM favourite f WHERE f.verbid = verb.model_verbid) as model_favourite",
                    "verb.cefr_level as cefr_level"}
                    : new String[]{
                    "verb.model_verbid as model_id",
                    CefrInfo.languageColumn(verbLanguage, "model_name"),
                    CefrInfo.languageColumn(translationLanguage, "model_translation"),
                    "(SELECT count(*) FROM favourite f WHERE f.verbid = verb.model_verbid) as model_favourite",
                    "verb.cefr_level as cefr_level"};

            try (Cursor cursor = context.getContentResolver().query(
                    VerbContentProvider.verbsUri, columns,
                    "verb._id = ?",
                    new String[]{String.valueOf(verbId)}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Non-French apps keep group 0.
                    int group = 0;
                    if (franceFrench) {
                        group = ConjugationUtils.verbGroup(
                                cursor.getString(cursor.getColumnIndexOrThrow("language_text")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("has_issant_forms")) != 0);
                    }
                    int modelVerbIdColumn = cursor.getColumnIndexOrThrow("model_id");
                    // A null model_verbid becomes -1L, the same sentinel the short branch uses,
                    // instead of whatever getLong gives for a null.
                    long modelVerbId = cursor.isNull(modelVerbIdColumn) ? -1L : cursor.getLong(modelVerbIdColumn);
                    // A count of 1 or more in model_favourite becomes true and 0 becomes false.
                    pattern = new CefrInfo(
                            group,
                            modelVerbId,
                            CefrInfo.readString(cursor, "model_name"),
                            CefrInfo.readString(cursor, "model_translation"),
                            cursor.getInt(cursor.getColumnIndexOrThrow("model_favourite")) > 0,
                            CefrInfo.readString(cursor, "cefr_level"));
                }
            } catch (RuntimeException exception) {
                Log.w("ConjugationPattern", "Could not read the conjugation pattern", exception);
            }
        }
        // This post runs after either branch. pattern stays null if moveToFirst found no row or
        // the query threw.
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(dataSource, callback, pattern, (byte) 4));
    }
}
