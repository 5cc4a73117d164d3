/*
 * Drives VerbContentProvider only through a ContentResolver, against the shipped database, under a
 * plain Application so no start-up sync runs. setUp registers a new provider under AUTHORITY
 * before each test. The helpers uri and column build paths under /verbs and collect one result
 * column as strings. The tests cover the verb list and sections, conjugations that follow the
 * vos/vosotros preferences, search suggestions with their fallbacks, favourite and history writes
 * with change notifications, refusal of unknown URIs, and carrying rows over from an older
 * database file.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppUtils2;

/** VerbContentProvider through a ContentResolver, on the shipped verbs115.db (a plain application: no start-up sync). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerbContentProviderTest {
    /**
     * Must equal the provider's authority, otherwise its own URIs (verbsUri, favouritesUri and the
     * rest) would not reach the provider registered in setUp.
     */
    private static final String AUTHORITY = "com.itipton.spanishverbs.pro.VerbContentProvider";
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // Registers a new provider instance for each test under AUTHORITY.
        Robolectric.setupContentProvider(VerbContentProvider.class, AUTHORITY);
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/verbs" + path);
    }

    /**
     * Runs one query and returns the named column as strings in cursor order.
     * getColumnIndexOrThrow fails if the column is not in the result, and try-with-resources
     * closes the cursor even when an assert fails.
     */
    private List<String> column(Uri uri, String[] projection, String selection, String[] args, String order, String name) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, projection, selection, args, order)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
            }
        }
        return values;
    }

    @Test
    public void verbListSectionsAndOneVerbsConjugations() {
        try (Cursor verbs = resolver.query(VerbContentProvider.verbsUri,
                new String[]{"verb._id", "spanish", "english", "frequency_rank", "cefr_level", "model_verbid"}, null, null, "frequency_rank")) {
            // Sorting by frequency_rank puts the most frequent verb, ser, first among the 12
            // verbs.
            assertEquals(12, verbs.getCount());
            verbs.moveToFirst();
            assertEquals("ser", verbs.getString(1));
            assertEquals("to be", verbs.getString(2));
            assertEquals("A1", verbs.getString(4));
            // A verb with no favourite row returns NULL in favourite_available.
            assertTrue(verbs.isNull(verbs.getColumnIndexOrThrow("favourite_available")));
        }
        // Only the first four es sections, in position order, are checked.
        assertEquals("[C, D, E, H]", column(uri("/sections"), new String[]{"section", "position"}, "lang_code = ?",
                new String[]{"es"}, "position", "section").subList(0, 4).toString());

        // ser, present: vosotros shown and vos hidden by default, then the other way round.
        String[] projection = {"pronoun", "verb", "conjugation_type_id"};
        // The query returns one form per pronoun in conj_order: yo, tú, él, nosotros, vosotros,
        // ellos.
        assertEquals("[soy, eres, es, somos, sois, son]", column(uri("/7"), projection.clone(), "conjugation_type_id = ?",
                new String[]{"7"}, "pronoun.conj_order", "verb").toString());
        // commit() writes synchronously, so the next query already sees the changed pronoun
        // preferences.
        context.getSharedPreferences(AppUtils2.getPrefsName(context), 0).edit()
                .putBoolean("second_person_singular_vos", true).putBoolean("second_person_plural_vosotros", false).commit();
        // With vos on and vosotros off, the second slot becomes sos and the vosotros slot repeats
        // the plural son.
        assertEquals("[soy, sos, es, somos, son, son]", column(uri("/7"), projection.clone(), "conjugation_type_id = ?",
                new String[]{"7"}, "pronoun.conj_order", "verb").toString());
        // Asking for a verb column joins the verb table.
        assertEquals("[1]", column(uri("/12"), new String[]{"is_reflexive"}, "conjugation_type_id = ? AND pronounid = ?",
                new String[]{"24", "7"}, null, "is_reflexive").toString());
    }

    @Test
    public void searchFindsNamesTranslationsAndConjugatedForms() {
        // A null projection returns the suggestion columns, where text 1 is the verb and text 2
        // its translation.
        try (Cursor cursor = resolver.query(uri("/search_suggest_query/comer"), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("comer", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            assertEquals("to eat", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        }
        assertEquals("[dormir]", column(uri("/search_suggest_query/to sleep"), null, null, null, null,
                SearchManager.SUGGEST_COLUMN_TEXT_1).toString());
        // From the start only: "ta" starts a word of "to speak, to talk" but is only inside estar and levantarse.
        context.getSharedPreferences(AppUtils2.getPrefsName(context), 0).edit().putBoolean("search_from_start", true).commit();
        assertEquals("[hablar]", column(uri("/search_suggest_query/ta"), null, null, null, null,
                SearchManager.SUGGEST_COLUMN_TEXT_1).toString());
        // Turned off again so the later searches also match inside words.
        context.getSharedPreferences(AppUtils2.getPrefsName(context), 0).edit().putBoolean("search_from_start", false).commit();
        // "tuvimos" is a form of tener and part of one of estar (estuvimos): the whole form ranks first.
        try (Cursor cursor = resolver.query(uri("/search_suggest_query/tuvimos"), null, null, null, null)) {
            // Two rows come back: tener for the whole form and estar for the partial match, in
            // that order.
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("tener", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            assertEquals("nosotros/nosotras tuvimos  ·  Preterite",
                    cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)));
            // The intent data carries the verb id, the tense and the matched form, which the home
            // screen reads back.
            assertTrue(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA))
                    .endsWith("&id=9&favourite=0&search_tense=11&search_form=tuvimos"));
        }
        // A device language with its own digits still gives the numbers that the home screen reads.
        Locale deviceLocale = Locale.getDefault();
        // An Arabic default locale would format numbers with its own digits; the intent data must
        // still hold ASCII digits. The finally block restores the device locale for the other
        // tests.
        Locale.setDefault(new Locale("ar"));
        try {
            assertTrue(column(uri("/search_suggest_query/tuvimos"), null, null, null, null,
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA).get(0).endsWith("&id=9&favourite=0&search_tense=11&search_form=tuvimos"));
        } finally {
            Locale.setDefault(deviceLocale);
        }
        // The joined search returns the verb rows with the matched form.
        assertEquals("[hecho]", column(uri("/search_verbs/hecho"), null, null, null, null, "matched_tense_form").toString());
    }

    @Test
    public void searchWithoutMatchOffersCloseVerbsAndSuggestingTheTerm() {
        try (Cursor cursor = resolver.query(uri("/search_suggest_query/hablr"), null, null, null, null)) {
            // With no match there are two rows: the closest verb as a "Did you mean" suggestion,
            // then a row for suggesting the term itself.
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("hablar", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            assertTrue(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)).startsWith("Did you mean"));
            cursor.moveToNext();
            // The second row has -1 in its first column, and its intent data carries the typed
            // term.
            assertEquals(-1, cursor.getInt(0));
            assertEquals("data://suggest?term=hablr", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        }
        // A trailing particle is dropped and the search run again.
        assertEquals("[comer]", column(uri("/search_suggest_query/to eat with"), null, null, null, null,
                SearchManager.SUGGEST_COLUMN_TEXT_1).toString());
    }

    @Test
    public void favouritesAndHistoryInsertDeleteAndNotify() {
        List<Uri> changes = new ArrayList<>();
        // Records every notified URI in arrival order, so both the count and the order of
        // notifications can be checked.
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        };
        // Observes both base URIs and their descendants, because favourites and history notify
        // under different roots.
        resolver.registerContentObserver(VerbContentProvider.contentUri, true, observer);
        resolver.registerContentObserver(VerbContentProvider.alternateContentUri, true, observer);

        ContentValues favourite = new ContentValues();
        favourite.put("verbid", 9);
        Uri added = resolver.insert(VerbContentProvider.favouritesUri, favourite);
        ContentValues visit = new ContentValues();
        visit.put("verbid", 2);
        visit.put("timestamp", 1000L);
        resolver.insert(VerbContentProvider.historyUri, visit);
        // Each insert notifies once: the favourite under the URI insert returned, and the history
        // row under historyUri/1.
        assertEquals(List.of(added, Uri.withAppendedPath(VerbContentProvider.historyUri, "1")), changes);

        assertEquals("[tener]", column(VerbContentProvider.favouritesUri, new String[]{"spanish"}, null, null, null, "spanish").toString());
        assertEquals("[comer]", column(VerbContentProvider.historyUri, new String[]{"spanish"}, null, null, null, "spanish").toString());
        // After verb 9 becomes a favourite, its favourite_available is 1.
        assertEquals("[1]", column(VerbContentProvider.verbsUri, new String[]{"verb._id"}, "verb._id = ?", new String[]{"9"}, null,
                "favourite_available").toString());

        assertEquals(1, resolver.delete(VerbContentProvider.favouritesUri, "verbid = ?", new String[]{"9"}));
        // A null selection deletes every history row; there is exactly one.
        assertEquals(1, resolver.delete(VerbContentProvider.historyUri, null, null));
        // Two inserts plus two deletes give four notifications.
        assertEquals(4, changes.size());
        assertEquals(0, column(VerbContentProvider.favouritesUri, new String[]{"spanish"}, null, null, null, "spanish").size());
    }

    @Test
    public void unknownUriIsRefused() {
        // For a path the provider does not match, getType and insert return null and delete
        // returns 0.
        Uri unknown = uri("/nothing/here");
        assertNull(resolver.getType(unknown));
        assertNull(resolver.insert(unknown, new ContentValues()));
        assertEquals(0, resolver.delete(unknown, null, null));
        // Updating the bare verbs path changes no rows.
        assertEquals(0, resolver.update(uri(""), new ContentValues(), null, null));
    }

    @Test
    public void favouritesAndHistoryOfAnOlderDatabaseAreCarriedOver() {
        // The older verbs114.db is written before this test's first query, and the carried-over
        // rows appear in the results of that query.
        File old = context.getDatabasePath("verbs114.db");
        old.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null)) {
            db.execSQL("CREATE TABLE favourite (_id INTEGER PRIMARY KEY, verbid INTEGER)");
            db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY, verbid INTEGER, timestamp INTEGER)");
            // Verb 999 has no row in the verb table, so only favourite 3 (vivir) appears
            // afterwards.
            db.execSQL("INSERT INTO favourite (verbid) VALUES (3), (999)");
            // Two visits to the same verb come back as a single row with the later timestamp, 20.
            db.execSQL("INSERT INTO history (verbid, timestamp) VALUES (5, 10), (5, 20)");
        }
        assertEquals("[vivir]", column(VerbContentProvider.favouritesUri, new String[]{"spanish"}, null, null, null, "spanish").toString());
        assertEquals("[20]", column(VerbContentProvider.historyUri, new String[]{"timestamp"}, null, null, null, "timestamp").toString());
        // The older file is deleted once its rows have been carried over.
        assertFalse(old.exists());
    }
}
