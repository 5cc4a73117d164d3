/*
 * Runs as a Runnable that picks one random verb and posts it to the activity's UI thread. It
 * builds an SQL projection, queries the verb content provider and keeps the rows that pass the
 * filter. It then picks one of those rows through VerbChoice.pickIndex, using the stored seed and
 * a fresh Random. The allVerbs flag switches the query to the favourites URI, replaces the saved
 * filter with an ALL filter, and marks the result as a favourite. The result, or null when nothing
 * is chosen, always reaches ShowRandomVerbTask unless the query work throws.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

public final class RandomVerbLoader implements Runnable {

    public final IndexActivity activity;
    public final boolean allVerbs;
    /**
     * Passed to VerbChoice.pickIndex together with a new Random on each run.
     */
    public final long seed;

    public RandomVerbLoader(IndexActivity activity, boolean allVerbs, long seed) {
        this.activity = activity;
        this.allVerbs = allVerbs;
        this.seed = seed;
    }

    @Override
    public final void run() {
        long seed = this.seed;
        IndexActivity activity = this.activity;
        Context applicationContext = activity.getApplicationContext();
        // The preference file name and both language names come from AppUtils2. The preferences
        // are passed on so localisedColumn can build the text and translation column expressions.
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(AppUtils2.getPrefsName(applicationContext), Context.MODE_PRIVATE);
        String defaultLanguage = AppUtils2.getDefaultLanguage(applicationContext);
        String translationLanguageName = AppUtils2.getTranslationLanguageName(applicationContext);
        VerbChoice selectedVerb = null;
        ArrayList projection = new ArrayList<>();
        // The id column is aliased to verb_id, and every later id lookup uses that alias.
        projection.add("distinct verb._id as verb_id");
        projection.add(VerbChoice.localisedColumn(defaultLanguage, "language_text", sharedPreferences));
        projection.add(VerbChoice.localisedColumn(translationLanguageName, "translation_text", sharedPreferences));

        boolean allVerbsFlag = this.allVerbs;
        FilterSettings filterSettings;
        // With allVerbs set, a filter of WordFilter.ALL with zero group and rank settings is built
        // instead of loading the saved filter settings.
        if (allVerbsFlag) {
            filterSettings = new FilterSettings(WordFilter.ALL, 0, 0);
        } else {
            filterSettings = FilterSettings.load(applicationContext);
        }
        // The extra columns are requested only for an active filter. The loop later tests whether
        // they exist through getColumnIndex, so their absence turns filtering off.
        if (filterSettings.isActive()) {
            projection.add("verb.is_regular as is_regular");
            projection.add("verb.frequency_rank as frequency_rank");
            if (filterSettings.groupFilter != 0) {
                // has_issant_forms is 1 when any conjugation of the verb is a participle ending in
                // issant or ïssant, or a present-indicative nous form ending in issons or ïssons.
                // It is computed only when the group filter is non-zero.
                projection.add("EXISTS (SELECT 1 FROM conjugation c WHERE c.verbid = verb._id AND ((c.type = 'participe' AND (c.verb LIKE '%issant' OR c.verb LIKE '%\u00efssant')) OR (c.type = 'indicatifPresent' AND c.pronoun LIKE 'nous%' AND (c.verb LIKE '%issons' OR c.verb LIKE '%\u00efssons')))) AS has_issant_forms");
            }
        }
        String[] columns = (String[]) projection.toArray(new String[0]);
        ContentResolver contentResolver = applicationContext.getContentResolver();
        // With allVerbs set, the favourites URI is queried, not the full verb list.
        Uri uri = allVerbsFlag ? VerbContentProvider.favouritesUri : VerbContentProvider.verbsUri;

        Cursor cursor = contentResolver.query(uri, columns, null, null, null);

        try {
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    int idColumn = cursor.getColumnIndexOrThrow("verb_id");
                    // Optional columns use getColumnIndex, which returns -1 when a column is
                    // absent, while required ones use getColumnIndexOrThrow.
                    int regularColumn = cursor.getColumnIndex("is_regular");
                    int textColumn = cursor.getColumnIndexOrThrow("language_text");
                    int issantColumn = cursor.getColumnIndex("has_issant_forms");
                    int rankColumn = cursor.getColumnIndex("frequency_rank");

                    int count = cursor.getCount();
                    // Both arrays are sized for every row. Only the first matchCount slots are
                    // filled, and candidatePositions maps each candidate back to its cursor row.
                    long[] candidateIds = new long[count];
                    int[] candidatePositions = new int[count];
                    int matchCount = 0;
                    int rowIndex = 0;

                    // Collect the ids and row positions of the verbs that pass the filter.
                    while (cursor.moveToNext()) {
                        // The is_regular column exists only when the filter is active, so
                        // otherwise every row becomes a candidate.
                        if (regularColumn >= 0) {
                            int group = 0;
                            // Without the has_issant_forms column, group stays 0.
                            if (issantColumn >= 0) {
                                String verbText = cursor.getString(textColumn);
                                boolean hasIssantForms = cursor.getInt(issantColumn) != 0;
                                group = ConjugationUtils.verbGroup(verbText, hasIssantForms);
                            }
                            // A missing or null frequency rank counts as 0.
                            int rank = (rankColumn < 0 || cursor.isNull(rankColumn)) ? 0 : cursor.getInt(rankColumn);
                            boolean regular = cursor.getInt(regularColumn) != 0;
                            if (filterSettings.matches(group, rank, regular)) {
                                candidateIds[matchCount] = cursor.getLong(idColumn);
                                candidatePositions[matchCount] = rowIndex;
                                matchCount++;
                            }
                        } else {
                            candidateIds[matchCount] = cursor.getLong(idColumn);
                            candidatePositions[matchCount] = rowIndex;
                            matchCount++;
                        }
                        rowIndex++;
                    }
                    if (matchCount != 0) {
                        // The copy trims the ids to the matched prefix. For example, with five
                        // rows of which rows 1 and 3 match, the ids array has length 2 and the
                        // positions are [1, 3]. A chosen index of 1 then moves the cursor to row
                        // 3.
                        int chosen = VerbChoice.pickIndex(Arrays.copyOf(candidateIds, matchCount), seed, new Random());
                        // A negative pick, or a failed move, leaves selectedVerb null.
                        if (chosen >= 0 && cursor.moveToPosition(candidatePositions[chosen])) {
                            int columnIndex = cursor.getColumnIndex("favourite_available");
                            // favourite_available is not in the projection. It counts only if the
                            // cursor has the column with a value of at least 1, unless allVerbs
                            // already makes the verb a favourite.
                            boolean favourite = allVerbsFlag || (columnIndex >= 0 && cursor.getInt(columnIndex) >= 1);
                            long id = cursor.getLong(idColumn);
                            String text = cursor.getString(cursor.getColumnIndexOrThrow("language_text"));
                            // Null text or translation becomes an empty string, so VerbChoice
                            // never receives null text.
                            if (text == null) {
                                text = "";
                            }
                            String translation = cursor.getString(cursor.getColumnIndexOrThrow("translation_text"));
                            selectedVerb = new VerbChoice(id, text, translation != null ? translation : "", favourite);
                        }
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
            // On failure the cursor is closed, any close error is kept as suppressed, and the
            // original error is rethrown, so no UI task is posted.
            try {
                cursor.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }

        // selectedVerb is still null when the cursor is null or empty, or when no row matched. The
        // task is posted in that case too.
        activity.runOnUiThread(new ShowRandomVerbTask(activity, selectedVerb, allVerbsFlag));
    }
}
