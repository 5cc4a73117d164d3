/*
 * Exposes a SQLite verb database through a content provider: the verb list, one verb's
 * conjugations, search suggestions, joined search results, section indexes, favourites and
 * history. The database is prepared lazily on the first getDatabaseHelper call. If the current
 * database file is missing, prepareDatabase reads favourites and history from an older verbs*.db
 * file, has the helper create the new file, deletes every other file in that folder, opens the new
 * database and replays the carried rows. query dispatches on the UriMatcher code. Search codes
 * build LIKE filters over the Spanish columns and one translation column, optionally adding verbs
 * found through conjugation forms, rank them with SQL CASE scores, and turn suggestion requests
 * into a MatrixCursor with fallback searches. Other codes map to fixed table joins, while insert
 * and delete change only the favourite and history tables and notify the resolver.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.itipton.spanishverbs.pro.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import unnamed.AppUtils2;
import unnamed.BitMath;
import unnamed.ConjugationArgsBuilder;
import unnamed.ConjugationTypeMapper;
import unnamed.DatabaseFileComparator;
import unnamed.MatchEntry;
import unnamed.MigrationData;
import unnamed.RegexConstants;
import unnamed.SearchMatches;
import unnamed.StringUtils;
import unnamed.UriLogger;
import unnamed.VerbDatabaseHelper;
import unnamed.VerbSearch;

public class VerbContentProvider extends ContentProvider {
    /**
     * Codes returned by uriMatcher for the URI shapes registered in the static block. delete,
     * getType, insert and query switch on them, and a URI that matches none of them yields
     * UriMatcher.NO_MATCH.
     */
    private static final int VERBS = 100;
    private static final int VERB_ID = 110;
    private static final int VERB_SEARCH = 120;
    private static final int VERB_JOIN_SEARCH = 130;
    private static final int VERB_SECTIONS = 140;
    private static final int VERB_FAVOURITES = 150;
    private static final int VERB_HISTORY = 160;

    /**
     * Shared by every provider method; it is filled once in the static initialiser and only read
     * afterwards.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Holds null until the first getDatabaseHelper call. prepareDatabase replaces it with a new
     * helper each time it runs, and it is read through getDatabaseHelper so that call can
     * re-prepare when needed.
     */
    public VerbDatabaseHelper databaseHelper;
    /**
     * Loaded in onCreate and read only by the VERB_ID branch of query for the pronoun filters; the
     * search branch opens the same preference file anew on every call.
     */
    public SharedPreferences preferences;
    /**
     * Parsed in the static block and public for callers; insert appends new row ids to
     * favouritesUri and historyUri to build the URIs it returns.
     */
    public static Uri verbsUri = null;
    public static Uri favouritesUri = null;
    public static Uri historyUri = null;
    // The user data that SyncUserData mirrors: favourites and history.
    public static Uri contentUri = null;
    /**
     * Set to historyUri in the static block, while contentUri is set to favouritesUri.
     */
    public static Uri alternateContentUri = null;

    static {
        // With NO_MATCH as the root code, any URI that is not registered below returns -1 from
        // match. It then falls to the default branch of each switch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs",
                VERBS);
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs/#",
                VERB_ID);
        // The bare suggestion path and the path with a trailing query segment both map to
        // VERB_SEARCH. getLastPathSegment therefore returns either the user's text or the
        // SUGGEST_URI_PATH_QUERY constant itself, and query treats the constant as an empty
        // search.
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs/" + SearchManager.SUGGEST_URI_PATH_QUERY, VERB_SEARCH);
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs/" +
                SearchManager.SUGGEST_URI_PATH_QUERY + "/*", VERB_SEARCH);
        // Like the suggestion paths, search_verbs with or without a trailing term maps to
        // VERB_JOIN_SEARCH; query returns that code's cursor without converting it into suggestion
        // rows.
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs/search_verbs", VERB_JOIN_SEARCH);
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs/search_verbs/*", VERB_JOIN_SEARCH);
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs/sections", VERB_SECTIONS);
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs/favourites", VERB_FAVOURITES);
        // The parsed URIs do not depend on the matcher, so registering the history path after them
        // changes nothing.
        favouritesUri = Uri.parse("content://com.itipton.spanishverbs.pro.VerbContentProvider/verbs/favourites");
        verbsUri = Uri.parse("content://com.itipton.spanishverbs.pro.VerbContentProvider/verbs");
        historyUri = Uri.parse("content://com.itipton.spanishverbs.pro.VerbContentProvider/verbs/history");
        contentUri = favouritesUri;
        alternateContentUri = historyUri;
        uriMatcher.addURI("com.itipton.spanishverbs.pro.VerbContentProvider", "verbs/history", VERB_HISTORY);
    }

    /**
     * Returns a new array one element longer than the input, with the favourite row id aliased as
     * favourite_available in the last slot. The query tables must therefore include a join named
     * favourite. For example, {"_id","spanish"} becomes {"_id","spanish","favourite._id as
     * 'favourite_available'"}. A null projection yields a one-element array holding only this
     * column, not every column.
     */
    public static String[] appendFavouriteAvailableColumn(String[] projection) {
        String[] newProjection;

        // Make room for one extra column.
        if (projection == null) {
            newProjection = new String[1];
        } else {
            newProjection = Arrays.copyOf(projection, projection.length + 1);
        }

        // Append the favourite_available column
        newProjection[newProjection.length - 1] = "favourite._id as 'favourite_available'";

        return newProjection;
    }

    /**
     * Perform any database creation or upgrade operations
     * before the data is returned by subsequent queries
     */
    public final void prepareDatabase() throws IOException {
        // A fresh helper is built on every call and stored before any file work, so databaseHelper
        // is non-null even if a later step throws.
        VerbDatabaseHelper helper = new VerbDatabaseHelper(getContext());
        databaseHelper = helper;
        Context context = helper.context;
        // Migration and creation happen only when the current database file is missing. When it
        // exists, the code skips straight to opening it below.
        if (!context.getDatabasePath("verbs115.db").exists()) {
            // Carry favourites and history over from the newest older database, if any.
            File parentFile = context.getDatabasePath("verbs115.db").getParentFile();
            MigrationData migration;
            try {
                if (parentFile.exists()) {
                    // Candidates are other files in the same folder whose names start with "verbs"
                    // and end with ".db". Companion files such as a "-journal" or "-wal" suffix
                    // fail the suffix test and are not opened.
                    ArrayList<File> oldDatabases = new ArrayList<>();
                    String[] fileNames = parentFile.list();
                    if (fileNames != null) {
                        for (String fileName : fileNames) {
                            if (!"verbs115.db".equals(fileName) && fileName.endsWith(".db") && fileName.startsWith("verbs")) {
                                oldDatabases.add(new File(parentFile, fileName));
                            }
                        }
                    }
                    if (!oldDatabases.isEmpty()) {
                        // The list is sorted with DatabaseFileComparator, and the element at index
                        // 0 is taken as the source. It is opened read-only because it is only read
                        // here and deleted afterwards.
                        oldDatabases.sort(new DatabaseFileComparator((byte) 3));
                        SQLiteDatabase oldDatabase = SQLiteDatabase.openDatabase(oldDatabases.get(0).getAbsolutePath(),
                                null, SQLiteDatabase.OPEN_READONLY);
                        try {
                        ArrayList<Long> favourites = new ArrayList<>();
                        Cursor favouriteCursor = oldDatabase.query("favourite", new String[]{"verbid"}, null, null, null, null,
                                null);
                        try {
                            while (favouriteCursor.moveToNext()) {
                                // getColumnIndexOrThrow raises IllegalArgumentException if the old
                                // table lacks verbid. The catch below turns that into an empty
                                // migration instead of a failed prepare.
                                favourites.add(favouriteCursor.getLong(favouriteCursor.getColumnIndexOrThrow("verbid")));
                            }
                        } finally {
                            favouriteCursor.close();
                        }
                        // The map is keyed by verb id, so a verb listed several times keeps the
                        // timestamp of its last row, at the position of its first row. For
                        // example, rows (verb 5, 100), (verb 7, 200), (verb 5, 300) give {5=300,
                        // 7=200}, and two history rows are replayed later.
                        LinkedHashMap<Long, Long> history = new LinkedHashMap<>();
                        Cursor historyCursor = oldDatabase.query("history", new String[]{"timestamp", "verbid"}, null, null,
                                null, null, null, null);
                        try {
                            while (historyCursor.moveToNext()) {
                                int verbIdIndex = historyCursor.getColumnIndexOrThrow("verbid");
                                int timestampIndex = historyCursor.getColumnIndexOrThrow("timestamp");
                                history.put(historyCursor.getLong(verbIdIndex), historyCursor.getLong(timestampIndex));
                            }
                        } finally {
                            historyCursor.close();
                        }
                        // The carried lists are attached to the MigrationData only after both
                        // cursors have been read fully; any exception before this point leaves
                        // migration null.
                        migration = new MigrationData((byte) 25, false);
                        migration.favourites = favourites;
                        migration.history = history;
                        } finally {
                            oldDatabase.close();
                        }
                    } else {
                        migration = null;
                    }
                } else {
                    migration = null;
                }
            } catch (Exception ex) {
                Log.e("VERBS",
                        "An error occurred when getting migrations. Most likely old database which doesn't have favourites..",
                        ex);
                migration = null;
            }
            // The helper keeps the migration so it can be replayed after the database is opened
            // below. The data must be read before the loop that follows deletes the old files.
            helper.migrationData = migration;
            helper.createDatabase();
            // Remove every other file from the database folder.
            for (String fileName : context.getDatabasePath("verbs115.db").getParentFile().list()) {
                if (!"verbs115.db".equals(fileName)) {
                    new File(context.getDatabasePath("verbs115.db").getParentFile(), fileName).delete();
                }
            }
        }
        // From here on, both a fresh and an existing database are opened the same way, and the
        // helper's database field is set to the open handle.
        VerbDatabaseHelper currentHelper = databaseHelper;
        File databasePath = currentHelper.context.getDatabasePath("verbs115.db");
        SQLiteDatabase database;
        try {
            // The flags omit OPEN_READONLY, so the file is opened read-write with write-ahead
            // logging. The replay and the insert and delete methods need write access.
            database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null,
                    SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING);
            currentHelper.database = database;
        } catch (SQLiteException ex) {
            Log.w("exampledev", "DB open failed, forcing re-copy: " + ex);
            if (databasePath.exists()) {
                databasePath.delete();
            }
            currentHelper.createDatabase();
            database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null,
                    SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING);
            currentHelper.database = database;
        }
        // The replay runs whenever the helper still holds migration data. In the shown flow that
        // is set only on the path where the file had to be created.
        MigrationData pending = currentHelper.migrationData;
        if (pending != null) {
            // All inserts and both cleanup deletes share one transaction. If any statement throws,
            // endTransaction runs without setTransactionSuccessful and every carried row is rolled
            // back together.
            database.beginTransaction();
            try {
                for (Long verbId : (ArrayList<Long>) pending.favourites) {
                    ContentValues values = new ContentValues();
                    values.put("verbid", verbId);
                    // SQLiteDatabase.insert returns -1 instead of throwing when a row violates a
                    // constraint, so a rejected favourite is skipped and the loop goes on.
                    database.insert("favourite", null, values);
                }
                LinkedHashMap<Long, Long> history = (LinkedHashMap<Long, Long>) pending.history;
                // Iterating keySet of the LinkedHashMap replays history in first-seen order, and
                // each insert carries the kept timestamp.
                for (Long verbId : history.keySet()) {
                    Long timestamp = history.get(verbId);
                    ContentValues values = new ContentValues();
                    values.put("verbid", verbId);
                    values.put("timestamp", timestamp);
                    database.insert("history", null, values);
                }
                // Drop entries for verbs that no longer exist.
                database.execSQL("DELETE FROM favourite WHERE verbid NOT IN (SELECT _id FROM verb)");
                database.execSQL("DELETE FROM history WHERE verbid NOT IN (SELECT _id FROM verb)");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * synchronized keeps two threads from preparing the database at once. The helper is
     * re-prepared when it is null or when its readable database is null, and a checked IOException
     * from preparation is rethrown as Android's unchecked SQLException.
     */
    public final synchronized VerbDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null || databaseHelper.getReadableDatabase() == null) {
            try {
                prepareDatabase();
            } catch (IOException ex) {
                throw new SQLException("Unable to copy database", ex);
            }
        }
        return databaseHelper;
    }

    /**
     * @see android.content.ContentProvider#delete(Uri, String,
     *      String[])
     */
    @Override
    public final int delete(Uri uri, String where, String[] whereArgs) {
        // Only the favourites and history URIs delete rows. Any other URI is logged and returns 0
        // without touching the database or sending a change notification.
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case VERB_FAVOURITES:
                // where and whereArgs go straight to SQLiteDatabase.delete, where a null where
                // clause removes every row of the table.
                count = getDatabaseHelper().getWritableDatabase().delete("favourite", where,
                        whereArgs
                );
                break;
            case VERB_HISTORY:
                count = getDatabaseHelper().getWritableDatabase().delete("history", where, whereArgs);
                break;
            default:
                UriLogger.logUnknownUri(uri, "Unknown URI ");
                return 0;
        }
        // Notifies on the URI the caller passed, so cursors whose notification URI is that URI are
        // told to requery.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * @see android.content.ContentProvider#getType(Uri)
     */
    @Override
    public final String getType(Uri uri) {
        // Maps each matcher code to a MIME type: VERB_ID is a single item, and the other codes are
        // directories. Unregistered URIs return null.
        switch (uriMatcher.match(uri)) {
            case VERBS:
                return "vnd.android.cursor.dir/com.exampledev.spanishverbs.pro.verbs";
            case VERB_ID:
                return "vnd.android.cursor.item/com.exampledev.spanishverbs.pro.verbs";
            case VERB_SEARCH:
                return "vnd.android.cursor.dir/com.exampledev.spanishverbs.pro.search";
            case VERB_JOIN_SEARCH:
                return "vnd.android.cursor.dir/com.exampledev.spanishverbs.pro.verbsearch";
            case VERB_SECTIONS:
                return "vnd.android.cursor.dir/com.exampledev.spanishverbs.pro.sectionindexes";
            case VERB_FAVOURITES:
                return "vnd.android.cursor.dir/com.exampledev.spanishverbs.pro.favourites";
            case VERB_HISTORY:
                return "vnd.android.cursor.dir/com.exampledev.spanishverbs.pro.history";
            default:
                return null;
        }
    }

    /**
     * @see android.content.ContentProvider#insert(Uri,
     *      ContentValues)
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // The URI must be favourites or history; the values are inserted unchanged into the
        // matching table. SQLite insert returns -1 on failure, so only a positive row id produces
        // a result URI.
        long id = 0;
        switch (uriMatcher.match(uri)) {
            case VERB_FAVOURITES:
                id = getDatabaseHelper().getWritableDatabase().insert("favourite", "", values);

                if (id > 0) {
                    // Return the URI of the inserted item
                    Uri newUri = ContentUris.withAppendedId(favouritesUri, id);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                } else {
                    // none added
                    return null;
                }
            case VERB_HISTORY:
                id = getDatabaseHelper().getWritableDatabase().insert("history", "", values);

                if (id > 0) {
                    // Return the URI of the inserted item
                    Uri newUri = ContentUris.withAppendedId(historyUri, id);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                } else {
                    // none added
                    return null;
                }
            default:
                // An unknown URI is logged and falls through to the final return of null, with no
                // insert and no notification.
                UriLogger.logUnknownUri(uri, "Unknown URI ");
        }
        return null;
    }

    /**
     * Loads the shared preferences used by conjugation queries.
     *
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public final boolean onCreate() {
        // Only the preferences are loaded here. The database is not opened until the first
        // getDatabaseHelper call, and returning true reports that the provider loaded.
        preferences = getContext().getSharedPreferences(
                AppUtils2.getPrefsName(getContext()), Context.MODE_PRIVATE
        );
        return (true);
    }

    /**
     * Initializes the QueryBuilder with the requested data
     * table and executes the query.
     *
     * @see android.content.ContentProvider#query(Uri, String[],
     *      String, String[], String)
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The Crashlytics instance is used only in the two failure paths, which log the query
        // inputs and record the exception before returning null.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Both search codes share one path that builds the filter, projection and ranking. The two
        // codes diverge only after the query runs: join search returns the raw cursor, and
        // suggestion search turns rows into suggestion columns.
        if (uriMatcher.match(uri) == VERB_SEARCH || uriMatcher.match(uri) == VERB_JOIN_SEARCH) {
            // The last path segment is the search term, trimmed, and a missing segment becomes the
            // empty string. For a suggestion URI without a trailing term, the segment is the
            // SUGGEST_URI_PATH_QUERY constant, which the next test catches.
            String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment().trim();
            // An empty suggestion search returns an empty cursor with the six suggestion columns,
            // without touching the database. VERB_JOIN_SEARCH does not take this shortcut and
            // continues with an empty term.
            if (uriMatcher.match(uri) == VERB_SEARCH && (name == null || name.trim().isEmpty()
                    || SearchManager.SUGGEST_URI_PATH_QUERY.equals(name.trim()))) {
                // No results.
                return new MatrixCursor(
                        new String[]{"_id", SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_ICON_2,
                                SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2,
                                SearchManager.SUGGEST_COLUMN_INTENT_DATA
                        }
                );
            }

            SharedPreferences defaultPrefs = getContext().getSharedPreferences(AppUtils2.getPrefsName(getContext()), Context.MODE_PRIVATE);

            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            sqLiteQueryBuilder.setDistinct(true);
            String[] supportedProjection;
            String[] selectionArgsLocal;
            String selectionClause;

            // Conjugation forms are searched only when the preference allows it and the trimmed
            // term has at least three characters. For example, "com" searches forms, and "co"
            // searches only verb names and translations.
            boolean includeForms = defaultPrefs.getBoolean("include_conjugations", true) && name.length() >= 3;

            // An empty language preference matches none of the explicit codes below, so the device
            // locale chain decides which translation column is searched and shown.
            String localised = defaultPrefs.getString("translation_language", "");
            boolean includeTranslation = defaultPrefs.getBoolean("include_translation", true);
            // startOnly is passed to likePattern, findMatches and columnMatchClause, so the LIKE
            // filter and the form lookup get the same flag.
            boolean startOnly = defaultPrefs.getBoolean("search_from_start", false);

            String fullSearchTerm = name.trim();
            String subjectless = fullSearchTerm;
            // Strip the first matching prefix
            for (String prefix : RegexConstants.prefixes) {
                if (fullSearchTerm.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    subjectless = fullSearchTerm.substring(prefix.length()).trim();
                    break;
                }
            }
            // A leading "to " is also dropped, after any prefix. For example, "To eat" becomes
            // "eat". Because name was already trimmed, a lone "to" does not match "to " and stays
            // unchanged.
            if (subjectless.toLowerCase(Locale.ROOT).startsWith("to ")) {
                subjectless = subjectless.substring(3).trim();
            }
            // Fall back to the full term when nothing was stripped or nothing is left
            if (subjectless.isEmpty() || subjectless.equals(fullSearchTerm)) {
                subjectless = name;
            }

            // The pronoun id given to the form search is 2 when the vos preference is on, and 12
            // otherwise. The VERB_ID branch below chooses between the same two ids for its
            // exclusion filter.
            String pronounId = defaultPrefs.getBoolean("second_person_singular_vos", false) ? "2" : "12";
            // The form lookup uses the full term rather than the stripped one, and runs only when
            // includeForms is true. Later code that reads matches runs only under the same
            // condition.
            SearchMatches matches = includeForms ? BitMath.findMatches(getDatabaseHelper().getReadableDatabase(), name,
                    startOnly, Integer.parseInt(pronounId)) : null;

            if (includeForms) {
                // Every translation column is selected, whichever one is searched, because the
                // suggestion rows below pick the display translation separately. The favourite
                // left join adds the favourite_available flag.
                supportedProjection = new String[]{
                        "verb._id",
                        "spanish",
                        "english",
                        "german",
                        "french",
                        "portuguese",
                        "italian",
                        "dutch",
                        "arabic",
                        "turkish",
                        "swedish",
                        "danish",
                        "norwegian",
                        "finnish",
                        "hungarian",
                        "greek",
                        "polish",
                        "persian",
                        "slovak",
                        "czech"
                };
                supportedProjection = appendFavouriteAvailableColumn(supportedProjection);

                sqLiteQueryBuilder.setTables("verb LEFT OUTER JOIN favourite ON verb._id = favourite.verbid");

                if (!includeTranslation) {
                    // The instr test finds verbs by id in a comma-wrapped list bound to the last
                    // placeholder. For example, with the list ",3,12,", verb 12 looks for ",12,"
                    // and finds it at position 4. Verb 1 looks for ",1," and is not found, so ids
                    // never match inside longer ids.
                    selectionClause = "spanish like ? OR simplified_spanish like ? OR instr(?, ',' || verb._id || ',') > 0";
                } else {
                    // The explicit language preference is checked first, then the device language
                    // through ConjugationTypeMapper.areEqual, with english as the final default.
                    // Each branch adds exactly one translation column after the two Spanish
                    // columns.
                    if ("en".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR english like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("fr".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR french like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("de".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR german like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("es".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR spanish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("pt".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR portuguese like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("it".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR italian like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("nl".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR dutch like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("ar".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR arabic like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("tr".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR turkish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("da".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR danish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("sv".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR swedish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("nb".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR norwegian like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("fi".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR finnish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("hu".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR hungarian like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("el".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR greek like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("pl".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR polish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("fa".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR persian like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("sk".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR slovak like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if ("cs".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR czech like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "pt")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR portuguese like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fr")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR french like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "de")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR german like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "nl")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR dutch like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "it")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR italian like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "ar")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR arabic like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "tr")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR turkish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "es")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR simplified_spanish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "da")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR danish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "sv")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR swedish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "nb")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR norwegian like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fi")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR finnish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "hu")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR hungarian like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "el")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR greek like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "pl")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR polish like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fa")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR persian like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "sk")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR slovak like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "cs")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR czech like ? OR instr(?, ',' || verb._id || ',') > 0";
                    } else {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR english like ? OR instr(?, ',' || verb._id || ',') > 0";
                    }
                }


                if (includeTranslation) {
                    selectionArgsLocal = new String[]{RegexConstants.likePattern(subjectless, startOnly), RegexConstants.likePattern(subjectless, startOnly), RegexConstants.likePattern(subjectless, startOnly), RegexConstants.likePattern(subjectless, startOnly)};
                } else {
                    selectionArgsLocal = new String[]{RegexConstants.likePattern(subjectless, startOnly), RegexConstants.likePattern(subjectless, startOnly), RegexConstants.likePattern(subjectless, startOnly)};
                }
            } else {
                // Without form search, the clauses have no instr part. The arguments are only LIKE
                // patterns, two or three of them to match the clause chosen.
                supportedProjection = new String[]{
                        "verb._id",
                        "spanish",
                        "english",
                        "german",
                        "french",
                        "portuguese",
                        "italian",
                        "dutch",
                        "arabic",
                        "turkish",
                        "swedish",
                        "danish",
                        "norwegian",
                        "finnish",
                        "hungarian",
                        "greek",
                        "polish",
                        "persian",
                        "slovak",
                        "czech"
                };
                supportedProjection = appendFavouriteAvailableColumn(supportedProjection);

                sqLiteQueryBuilder.setTables("verb LEFT OUTER JOIN favourite ON verb._id = favourite.verbid");

                if (!includeTranslation) {
                    selectionClause = "spanish like ? OR simplified_spanish like ?";
                } else {
                    if ("en".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR english like ?";
                    } else if ("fr".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR french like ?";
                    } else if ("de".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR german like ?";
                    } else if ("es".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR spanish like ?";
                    } else if ("pt".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR portuguese like ?";
                    } else if ("it".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR italian like ?";
                    } else if ("nl".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR dutch like ?";
                    } else if ("ar".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR arabic like ?";
                    } else if ("tr".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR turkish like ?";
                    } else if ("da".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR danish like ?";
                    } else if ("sv".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR swedish like ?";
                    } else if ("nb".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR norwegian like ?";
                    } else if ("fi".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR finnish like ?";
                    } else if ("hu".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR hungarian like ?";
                    } else if ("el".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR greek like ?";
                    } else if ("pl".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR polish like ?";
                    } else if ("fa".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR persian like ?";
                    } else if ("sk".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR slovak like ?";
                    } else if ("cs".equals(localised)) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR czech like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "pt")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR portuguese like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fr")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR french like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "de")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR german like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "nl")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR dutch like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "it")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR italian like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "ar")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR arabic like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "tr")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR turkish like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "es")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR simplified_spanish like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "da")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR danish like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "sv")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR swedish like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "nb")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR norwegian like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fi")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR finnish like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "hu")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR hungarian like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "el")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR greek like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "pl")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR polish like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fa")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR persian like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "sk")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR slovak like ?";
                    } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "cs")) {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR czech like ?";
                    } else {
                        selectionClause = "spanish like ? OR simplified_spanish like ? OR english like ?";
                    }
                }

                // Here every placeholder is a LIKE pattern, so no slot is replaced later, because
                // matches is null on this path.
                if (includeTranslation) {
                    selectionArgsLocal = new String[]{RegexConstants.likePattern(subjectless, startOnly), RegexConstants.likePattern(subjectless, startOnly), RegexConstants.likePattern(subjectless, startOnly)};
                } else {
                    selectionArgsLocal = new String[]{RegexConstants.likePattern(subjectless, startOnly), RegexConstants.likePattern(subjectless, startOnly)};
                }
            }

            // The unrewritten clause is kept because the name_match expression and the column scan
            // below both parse it. The executed clause is rewritten from it next.
            String selectionClauseLegacy = selectionClause;

            // Pass the matched verb ids as a comma-delimited list for instr()
            if (matches != null) {
                // The list starts and ends with a comma so the instr test above can wrap each id.
                // For example, entries for verbs 3 and 12 give ",3,12,", and no entries give ",",
                // which matches no verb.
                StringBuilder idList = new StringBuilder(",");
                for (MatchEntry entry : (List<MatchEntry>) matches.entries) {
                    idList.append(entry.verbId);
                    idList.append(',');
                }
                selectionArgsLocal[selectionArgsLocal.length - 1] = idList.toString();
            }

            // The clause that actually runs is built by columnMatchClause from the raw clause, the
            // startOnly flag and the two Spanish column names. The bind arguments stay in the same
            // order.
            selectionClause =
                    RegexConstants.columnMatchClause(
                            selectionClauseLegacy,
                            startOnly,
                            "spanish",
                            "simplified_spanish"
                    );

            // Ranking: when conjugation forms are searched, verbs whose name matches come first,
            // then conjugation matches ordered by matched_rank. After that, by score:
            // 0 = simplified_spanish equals the term, 1 = whole-word translation match,
            // 2 = simplified_spanish starts with the term, 3 = a word of simplified_spanish starts with it,
            // 4 = partial translation match, 5 = anything else;
            // then by length and finally by simplified_spanish.
            String baseSortOrder;
            if (includeForms) {
                // The id-list test is removed so name_match reflects only the verb's own columns.
                // Every ? is then replaced by the SQL-quoted LIKE pattern, because placeholders in
                // the projection would be bound before the WHERE arguments and take their values.
                String expandedClause = RegexConstants.columnMatchClause(
                        selectionClauseLegacy.replace(" OR instr(?, ',' || verb._id || ',') > 0", ""), startOnly, "spanish", "simplified_spanish");
                String quotedName = DatabaseUtils.sqlEscapeString(RegexConstants.likePattern(subjectless, startOnly));
                expandedClause = expandedClause.replace("?", quotedName);
                // Verbs whose own columns match the term sort first. Among the other rows, the
                // matched_rank of the conjugation match orders them, and the score-based terms
                // built below are appended after this prefix.
                baseSortOrder = "name_match DESC, CASE WHEN name_match = 1 THEN 0 ELSE matched_rank END, ";

                // Add the conjugation match columns and the name match flag
                supportedProjection = Arrays.copyOf(supportedProjection, supportedProjection.length + 5);
                supportedProjection[supportedProjection.length - 5] = matches.alias("matched_form");
                supportedProjection[supportedProjection.length - 4] = matches.alias("matched_tense");
                supportedProjection[supportedProjection.length - 3] = matches.alias("matched_tense_form");
                supportedProjection[supportedProjection.length - 2] = matches.alias("matched_rank");
                supportedProjection[supportedProjection.length - 1] = "CASE WHEN " + expandedClause + " THEN 1 ELSE 0 END AS name_match";
            } else {
                baseSortOrder = "";
            }

            String offsetRank;
            String offsetCases;
            String offsetLength;

            // sqlEscapeString wraps the term in single quotes and doubles any quote inside it, so
            // it can be embedded straight into ORDER BY, which takes no bind arguments. For
            // example, o'ir becomes 'o''ir'.
            String roughSearch = DatabaseUtils.sqlEscapeString(subjectless);
            List<String> directColumns = Arrays.asList("spanish", "simplified_spanish");
            List<String> normalizedColumns = new ArrayList<>();

            // Each name captured by group 1 of RegexConstants.pattern in the raw clause is kept
            // once, except the two Spanish columns. With an english translation column this gives
            // ["english"]; with translation search off it gives an empty list.
            Matcher columnMatcher = RegexConstants.pattern.matcher(selectionClauseLegacy);
            while (columnMatcher.find()) {
                String columnName = columnMatcher.group(1);
                if (!directColumns.contains(columnName) && !normalizedColumns.contains(columnName)) {
                    normalizedColumns.add(columnName);
                }
            }

            StringBuilder scoreBuilder = new StringBuilder();
            // For the term comer, the result reads roughly "CASE WHEN simplified_spanish = 'comer'
            // THEN 0 [WHEN <whole-word translation test> THEN 1] WHEN simplified_spanish LIKE
            // 'comer' || '%' THEN 2 WHEN (' ' || simplified_spanish) LIKE '% ' || 'comer' || '%'
            // THEN 3 ...". The leading space lets the word-start test match the first word too.
            scoreBuilder.append("CASE WHEN simplified_spanish = ").append(roughSearch).append(" THEN 0 ");
            // Scores 1 and 4 are added only when a translation column was found, so without one a
            // row scores 0, 2, 3 or 5.
            if (!normalizedColumns.isEmpty()) {
                scoreBuilder.append("WHEN ");
                scoreBuilder.append(RegexConstants.wordMatchClause(normalizedColumns, roughSearch, true));
                scoreBuilder.append(" THEN 1 ");
            }
            StringUtils.appendAll(scoreBuilder, "WHEN simplified_spanish LIKE ",
                    roughSearch, " || '%' THEN 2 WHEN (' ' || simplified_spanish) LIKE '% ' || ", roughSearch);
            scoreBuilder.append(" || '%' THEN 3 ");
            if (!normalizedColumns.isEmpty()) {
                scoreBuilder.append("WHEN ");
                scoreBuilder.append(RegexConstants.wordMatchClause(normalizedColumns, roughSearch, false));
                scoreBuilder.append(" THEN 4 ");
            }
            scoreBuilder.append("ELSE 5 END");

            offsetRank = scoreBuilder.toString();

            // Rows scoring 4 or 5 are ordered by the length of the first translation column, and
            // all other rows by the length of simplified_spanish. The full score CASE is repeated
            // inside this expression because ORDER BY terms cannot refer to each other.
            if (normalizedColumns.isEmpty()) {
                offsetLength = "LENGTH(simplified_spanish)";
            } else {
                offsetLength = "CASE WHEN " + offsetRank + " >= 4 THEN LENGTH(" + normalizedColumns.get(0) + ") ELSE LENGTH(simplified_spanish) END";
            }

            // simplified_spanish is the last tie-breaker, after the score and the length. The
            // form-search prefix, when present, comes before all three.
            offsetCases = offsetRank + ", " + offsetLength + ", simplified_spanish";

            String sqlSortOrder = baseSortOrder + offsetCases;

            Cursor cursor;
            try {
                // Results are grouped by verb._id so each verb appears once even when the joins
                // repeat it, and at most 200 rows come back. The caller's projection, selection,
                // arguments and sort order are not used on this path; they are only logged if the
                // query fails.
                cursor = sqLiteQueryBuilder.query(getDatabaseHelper().getReadableDatabase(), supportedProjection, selectionClause, selectionArgsLocal, "verb._id", null, sqlSortOrder, "200");
            } catch (Exception ex) {
                // The failure log records the caller's arguments rather than the generated SQL,
                // and the method then returns null instead of a cursor.
                String projectionString = "";
                if (projection != null) {
                    StringBuilder sb = new StringBuilder();
                    for (String str : projection) {

                        sb.append(str);
                        sb.append(",");
                    }
                    projectionString = sb.toString();
                }

                String selectionArgsString = "";
                if (selectionArgs != null) {
                    StringBuilder sb = new StringBuilder();
                    for (String str : selectionArgs) {
                        sb.append(str);
                        sb.append(",");
                    }
                    selectionArgsString = sb.toString();
                }

                String uriString = "";
                if (uri != null) {
                    uriString = uri.toString();
                }
                // Log data to firebase.
                crashlytics.log("Projection: " + projectionString);
                crashlytics.log("Selection: " + selection);
                crashlytics.log("Selection args: " + selectionArgsString);
                crashlytics.log("Sort order: " + sortOrder);
                crashlytics.log("Uri: " + uriString);

                crashlytics.recordException(ex);
                return null;
            }

            // Join search returns the grouped cursor as is, with no notification URI and no
            // fallback searches.
            if (uriMatcher.match(uri) == VERB_JOIN_SEARCH) {
                return cursor;
            }

            MatrixCursor mc = new MatrixCursor(new String[]{"_id", SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_ICON_2, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA});
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and the empty result reaches the fallback checks.
            cursor.moveToFirst();

            int nonConjugationMatchCount = 0;
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String french = cursor.getString(cursor.getColumnIndexOrThrow("french"));
                String english = cursor.getString(cursor.getColumnIndexOrThrow("english"));
                String german = cursor.getString(cursor.getColumnIndexOrThrow("german"));
                String italian = cursor.getString(cursor.getColumnIndexOrThrow("italian"));
                String dutch = cursor.getString(cursor.getColumnIndexOrThrow("dutch"));
                String spanish = cursor.getString(cursor.getColumnIndexOrThrow("spanish"));
                String portuguese = cursor.getString(cursor.getColumnIndexOrThrow("portuguese"));
                String arabic = cursor.getString(cursor.getColumnIndexOrThrow("arabic"));
                String turkish = cursor.getString(cursor.getColumnIndexOrThrow("turkish"));
                String swedish = cursor.getString(cursor.getColumnIndexOrThrow("swedish"));
                String danish = cursor.getString(cursor.getColumnIndexOrThrow("danish"));
                String norwegian = cursor.getString(cursor.getColumnIndexOrThrow("norwegian"));
                String finnish = cursor.getString(cursor.getColumnIndexOrThrow("finnish"));
                String hungarian = cursor.getString(cursor.getColumnIndexOrThrow("hungarian"));
                String greek = cursor.getString(cursor.getColumnIndexOrThrow("greek"));
                String polish = cursor.getString(cursor.getColumnIndexOrThrow("polish"));
                String persian = cursor.getString(cursor.getColumnIndexOrThrow("persian"));
                String slovak = cursor.getString(cursor.getColumnIndexOrThrow("slovak"));
                String czech = cursor.getString(cursor.getColumnIndexOrThrow("czech"));

                // The favourite left join gives the favourite row id, or NULL when the verb is not
                // a favourite, and only a value of at least 1 marks the row.
                int favouriteAvailable = cursor.getInt(cursor.getColumnIndexOrThrow("favourite_available"));
                boolean isFavourite = favouriteAvailable >= 1;

                // name_match exists only when forms were searched. matched stays null when the
                // column is missing or the verb's own name matched, so only rows that came in
                // solely through a conjugation form carry a matched form.
                int nameMatchIndex = cursor.getColumnIndex("name_match");
                String matched = null;
                if (nameMatchIndex < 0 || cursor.getInt(nameMatchIndex) != 0) {
                    //noinspection UnusedAssignment
                    matched = null;
                } else {
                    matched = cursor.getString(cursor.getColumnIndexOrThrow("matched_form"));
                }

                // The count covers rows shown as plain verb matches. If it stays 0, every row came
                // from a form match or there were no rows.
                if (matched == null) {
                    nonConjugationMatchCount++;
                }

                String matchedTense = null;
                String matchedTenseForm = null;
                if (matched != null) {
                    matchedTense = cursor.getString(cursor.getColumnIndexOrThrow("matched_tense"));
                    matchedTenseForm = cursor.getString(cursor.getColumnIndexOrThrow("matched_tense_form"));
                }

                // The displayed translation follows the same precedence as the search clause: the
                // explicit preference, then the device language, then english.
                String translation;
                if ("en".equals(localised)) {
                    translation = english;
                } else if ("fr".equals(localised)) {
                    translation = french;
                } else if ("de".equals(localised)) {
                    translation = german;
                } else if ("es".equals(localised)) {
                    translation = spanish;
                } else if ("pt".equals(localised)) {
                    translation = portuguese;
                } else if ("it".equals(localised)) {
                    translation = italian;
                } else if ("nl".equals(localised)) {
                    translation = dutch;
                } else if ("ar".equals(localised)) {
                    translation = arabic;
                } else if ("tr".equals(localised)) {
                    translation = turkish;
                } else if ("da".equals(localised)) {
                    translation = danish;
                } else if ("sv".equals(localised)) {
                    translation = swedish;
                } else if ("nb".equals(localised)) {
                    translation = norwegian;
                } else if ("fi".equals(localised)) {
                    translation = finnish;
                } else if ("hu".equals(localised)) {
                    translation = hungarian;
                } else if ("el".equals(localised)) {
                    translation = greek;
                } else if ("pl".equals(localised)) {
                    translation = polish;
                } else if ("fa".equals(localised)) {
                    translation = persian;
                } else if ("sk".equals(localised)) {
                    translation = slovak;
                } else if ("cs".equals(localised)) {
                    translation = czech;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "pt")) {
                    translation = portuguese;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "it")) {
                    translation = italian;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "nl")) {
                    translation = dutch;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fr")) {
                    translation = french;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "de")) {
                    translation = german;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "es")) {
                    translation = spanish;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "ar")) {
                    translation = arabic;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "tr")) {
                    translation = turkish;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "da")) {
                    translation = danish;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "sv")) {
                    translation = swedish;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "nb")) {
                    translation = norwegian;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fi")) {
                    translation = finnish;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "hu")) {
                    translation = hungarian;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "el")) {
                    translation = greek;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "pl")) {
                    translation = polish;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fa")) {
                    translation = persian;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "sk")) {
                    translation = slovak;
                } else if (ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "cs")) {
                    translation = czech;
                } else {
                    translation = english;
                }

                String intentData = String.format(Locale.US, "data://lookup?language=%s&localised=%s&id=%s&favourite=%d", spanish, translation, Integer.toString(id), isFavourite ? 1 : 0);

                // The tense and form parameters are added, URI-encoded, only when both values were
                // read, which happens only for conjugation matches.
                if (matchedTense != null && matchedTenseForm != null) {
                    StringBuilder sb = new StringBuilder(intentData);
                    sb.append("&search_tense=").append(android.net.Uri.encode(matchedTense));
                    sb.append("&search_form=").append(android.net.Uri.encode(matchedTenseForm));
                    intentData = sb.toString();
                }

                // The first icon is always blank, and the second shows the favourite icon or a
                // blank. The second text line is the translation, or for a form match the
                // description built by ConjugationArgsBuilder from the matched form and tense.
                mc.addRow(new Object[]{id, R.mipmap.blank, isFavourite ? R.mipmap.ic_favorite_white_24dp : R.mipmap.blank, spanish, matched == null ? translation : ConjugationArgsBuilder.describeConjugation(getContext(), matched, matchedTense), intentData});

                cursor.moveToNext();
            }
            // Rows have been copied into the MatrixCursor, so the database cursor is closed before
            // any fallback search runs.
            cursor.close();

            // Every row came from a conjugation match: try the fallback search first.
            if (nonConjugationMatchCount == 0) {
                // An empty result also reaches this branch, because its count is 0 as well. The
                // runner repeats this query on the retry URI, whose nofallback ends it there.
                MatrixCursor pseudoMatch = VerbSearch.mergeFallbackResults(getContext(),
                        uri,
                        name,
                        mc,
                        getDatabaseHelper().getReadableDatabase(),
                        retryUri -> query(retryUri, projection, selection, selectionArgs, sortOrder)
                );
                // A non-null result from the merge replaces the rows built above. A null result
                // leaves them in place for the empty check below.
                if (pseudoMatch != null) {
                    return pseudoMatch;
                }
            }

            // Nothing found: fall back to the alternative search.
            if (mc.getCount() == 0) {
                // The lambda lets VerbSearch re-enter query with another URI while keeping the
                // caller's projection, selection, arguments and sort order. The cursor it returns
                // is the final result of this call.
                return VerbSearch.searchWithFallback(getContext(), uri, name, mc, getDatabaseHelper().getReadableDatabase(),
                        retryUri -> query(retryUri, projection, selection, selectionArgs, sortOrder)
                );
            }

            // The suggestion cursor is returned without a notification URI, unlike the cursors
            // from the branch below.
            return mc;
        } else {
            // Could be verb ID, VERB_SECTIONS, favourites, history or the verb list.
            // If verb ID just fetch conjugations for that ID.
            String[] supportedProjection;
            // These start as the caller's selection and arguments; only the VERB_ID case replaces
            // them, and every other case passes them through unchanged.
            String selectionClause = selection;
            String[] selectionArgsLocal = selectionArgs;

            // Using SQLiteQueryBuilder instead of query() method
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            switch (uriMatcher.match(uri)) {
                case VERB_ID:
                    // The verb table is joined only when some requested column mentions
                    // is_regular, stem_change or is_reflexive, and a substring test is enough. For
                    // example, {"tense","is_regular"} triggers the extra join.
                    boolean joinVerbTable = false;
                    if (projection != null) {
                        for (String column : projection) {
                            if (column != null && (column.contains("is_regular") || column.contains("stem_change") || column.contains("is_reflexive"))) {
                                joinVerbTable = true;
                                break;
                            }
                        }
                    }
                    // Qualify the 'pronoun' and '_id' columns, which are ambiguous in the join
                    if (projection != null) {
                        // The entries are rewritten in the caller's own array, so the caller sees
                        // the qualified names afterwards. Only entries exactly equal to "pronoun"
                        // or "_id" change, and a null projection is passed on as null.
                        for (int i = 0; i < projection.length; i++) {
                            String column = projection[i];
                            if ("pronoun".equals(column)) {
                                projection[i] = "pronoun.pronoun";
                            } else if ("_id".equals(column)) {
                                projection[i] = "conjugation._id";
                            }
                        }
                    }
                    supportedProjection = projection;
                    if (joinVerbTable) {
                        sqLiteQueryBuilder.setTables("conjugation LEFT OUTER JOIN pronoun ON conjugation.pronounid=pronoun._id LEFT OUTER JOIN verb ON conjugation.verbid=verb._id");
                    } else {
                        sqLiteQueryBuilder.setTables("conjugation LEFT OUTER JOIN pronoun ON conjugation.pronounid=pronoun._id");
                    }

                    // The "#" pattern registered for VERB_ID ensures the last segment is numeric.
                    // It becomes the first bind argument, for the verbid placeholder.
                    String id = uri.getLastPathSegment();
                    selectionClause = "verbid = ?";
                    selectionArgsLocal = new String[]{id};

                    StringBuilder sb = new StringBuilder();

                    // Pronoun exclusions apply only in the Spanish app. With default preferences
                    // (vosotros on, vos off) they add " AND conjugation.pronounid != 11 AND
                    // conjugation.pronounid != 12".
                    if (AppUtils2.isSpanishApp(getContext())) {
                        if (preferences.getBoolean("second_person_plural_vosotros", true)) {
                            sb.append(" AND conjugation.pronounid != 11");
                        } else {
                            sb.append(" AND conjugation.pronounid != 5");
                        }
                        if (preferences.getBoolean("second_person_singular_vos", false)) {
                            sb.append(" AND conjugation.pronounid != 2");
                        } else {
                            sb.append(" AND conjugation.pronounid != 12");
                        }
                    }

                    // A caller selection with arguments is wrapped in parentheses after the
                    // filters, and its arguments are shifted behind the verb id. For example,
                    // "tense = ?" with {"3"} for verb 42 gives "verbid = ? ... AND (tense = ?)"
                    // with {"42","3"}.
                    if (selection != null && !selection.isEmpty() && selectionArgs != null && selectionArgs.length > 0) {
                        selectionClause = selectionClause + sb.toString() + " AND (" + selection + ")";
                        selectionArgsLocal = new String[selectionArgs.length + 1];
                        selectionArgsLocal[0] = id;
                        System.arraycopy(selectionArgs, 0, selectionArgsLocal, 1, selectionArgs.length);
                    } else if (selection != null && selection.equals("1=0")) {
                        selectionClause = selectionClause + sb.toString() + " AND (1=0)";
                        selectionArgsLocal = new String[]{id};
                    } else {
                        selectionClause = selectionClause + sb.toString();
                    }
                    break;
                // Section indexes use the caller's projection, selection, arguments and sort order
                // unchanged.
                case VERB_SECTIONS:
                    supportedProjection = projection;
                    sqLiteQueryBuilder.setTables("verb_section_indexes");
                    break;
                case VERB_FAVOURITES:
                    // Every row here is a favourite, so a literal 1 stands in for the flag instead
                    // of the joined id. A null projection gives only that one column.
                    supportedProjection = new String[projection == null ? 1 : projection.length + 1];
                    if (projection != null) {
                        System.arraycopy(projection, 0, supportedProjection, 0, supportedProjection.length - 1);
                    }
                    supportedProjection[supportedProjection.length - 1] = "1 as 'favourite_available'";
                    // The join condition is written into the table string after a WHERE keyword.
                    sqLiteQueryBuilder.setTables("favourite, verb where favourite.verbid = verb._id");
                    break;
                case VERB_HISTORY:
                    supportedProjection = projection;
                    supportedProjection = appendFavouriteAvailableColumn(supportedProjection);
                    // The inner join drops history rows whose verb no longer exists, and the
                    // favourite left join supplies the flag used by
                    // appendFavouriteAvailableColumn.
                    sqLiteQueryBuilder.setTables("history INNER JOIN verb ON history.verbid = verb._id LEFT OUTER JOIN favourite ON history.verbid = favourite.verbid");
                    break;
                // Besides VERBS, any URI that matched no code lands here and queries the verb
                // table joined with favourites.
                default:
                    supportedProjection = projection;
                    supportedProjection = appendFavouriteAvailableColumn(supportedProjection);
                    sqLiteQueryBuilder.setTables("verb LEFT OUTER JOIN favourite ON verb._id = favourite.verbid");
            }
            // Using the query() method of SQLiteQueryBuilder
            try {

                Cursor cursor = sqLiteQueryBuilder.query(getDatabaseHelper().getReadableDatabase(), supportedProjection, selectionClause,
                        selectionArgsLocal, null, null, sortOrder);
                // The cursor observes the query URI, so the notifyChange calls in delete and
                // insert can make it requery.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            } catch (Exception ex) {
                String projectionString = "";
                if (supportedProjection != null) {
                    StringBuilder sb = new StringBuilder();
                    for (String str : supportedProjection) {

                        sb.append(str);
                        sb.append(",");
                    }
                    projectionString = sb.toString();
                }

                String selectionArgsString = "";
                if (selectionArgsLocal != null) {
                    StringBuilder sb = new StringBuilder();
                    for (String str : selectionArgsLocal) {
                        sb.append(str);
                        sb.append(",");
                    }
                    selectionArgsString = sb.toString();
                }

                String uriString = "";
                if (uri != null) {
                    uriString = uri.toString();
                }

                // Log data to firebase.
                crashlytics.log("Projection: " + projectionString);
                crashlytics.log("Selection: " + selectionClause);
                crashlytics.log("Selection args: " + selectionArgsString);
                crashlytics.log("Sort order: " + sortOrder);
                crashlytics.log("Uri: " + uriString);

                crashlytics.recordException(ex);
                return null;
            }
        }
    }

    /**
     * @see android.content.ContentProvider#update(Uri, ContentValues,
     *      String, String[])
     */
    @Override
    public final int update(Uri uri, ContentValues values, String where,
                      String[] whereArgs) {
        // Updates are not supported: no URI changes any row, the result is always 0, and no change
        // notification is sent.
        return 0;
    }
}
