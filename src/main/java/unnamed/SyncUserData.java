/*
 * Mirrors the user's favourite verbs and recent history between the verb content provider and a
 * private SharedPreferences file. backupUserData reads both tables, turns them into
 * comma-separated strings and stores them with a timestamp. restoreUserData parses those strings
 * back and inserts only the entries the provider lacks, running at most once per install, as
 * marked by a flag file in the no-backup directory. The parse and format helpers are inverses. The
 * static syncDisabled flag stops backups for the rest of the process once the provider returns no
 * cursor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

public abstract class SyncUserData {

    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static final ExecutorService syncExecutor =
            Executors.newSingleThreadExecutor();

    public final static AtomicBoolean syncInProgress =
            new AtomicBoolean(false);

    public static TypedContentObserver userDataStore;

    /**
     * Name of a file in the no-backup directory whose presence means a restore has already run.
     */
    private final static String USER_DATA_RESTORED_FLAG = "user_data_restored";
    /**
     * The preferences file holds favourites as "id,id", history as "id:ts,id:ts" and the last
     * backup time in milliseconds.
     */
    private static final String USER_DATA_PREFS = "user_data_backup";
    private static final String USER_DATA_FAVOURITES = "favourite_ids";
    private static final String USER_DATA_HISTORY = "history";
    private static final String USER_DATA_UPDATED_AT = "updated_at";
    /**
     * Volatile so a value set on one thread is seen by others. This class only ever sets it to
     * true, so once set, backups stay off until the process restarts.
     */
    public static volatile boolean syncDisabled = false;

    /**
     * Returns distinct favourite verb ids in cursor order, with the set dropping repeats. A null
     * cursor becomes UnreadableVerbsException.
     */
    public static LinkedHashSet queryFavouriteIds(ContentResolver contentResolver) {
        final LinkedHashSet ids = new LinkedHashSet();
        final Cursor cursor = contentResolver.query(
                VerbContentProvider.favouritesUri,
                new String[]{"distinct verb._id as ID"},
                null,
                null,
                null
        );
        try {
            if (cursor == null) {
                throw new UnreadableVerbsException(VerbContentProvider.favouritesUri);
            }
            final int idColIndex = cursor.getColumnIndexOrThrow("ID");
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(idColIndex));
            }
        } finally {
            // The null check is needed because this finally block also runs after the throw for a
            // null cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Rows arrive newest first, so the first timestamp kept per id is its latest. For example,
     * rows (7,300),(3,200),(7,100) give {7=300, 3=200}.
     */
    public static LinkedHashMap queryHistory(ContentResolver contentResolver) {
        final LinkedHashMap history = new LinkedHashMap();
        final Cursor cursor = contentResolver.query(
                VerbContentProvider.historyUri,
                new String[]{
                        "history.verbid as VERB_ID",
                        "history.timestamp as TS"
                },
                null,
                null,
                "history.timestamp desc"
        );
        try {
            if (cursor == null) {
                throw new UnreadableVerbsException(VerbContentProvider.historyUri);
            }
            final int idColIndex = cursor.getColumnIndexOrThrow("VERB_ID");
            final int timeColIndex = cursor.getColumnIndexOrThrow("TS");
            // moveToNext is evaluated first. Once 50 distinct ids are held, the loop ends even if
            // rows remain.
            while (cursor.moveToNext() && history.size() < 50) {
                final long id = cursor.getLong(idColIndex);
                if (!history.containsKey(id)) {
                    history.put(id, cursor.getLong(timeColIndex));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return history;
    }

    /**
     * Null or blank input gives an empty map. For example, "7:300, 3:200,bad,7:100" gives {7=300,
     * 3=200}: "bad" has no colon, and the later 7 is dropped because the first occurrence wins.
     */
    public static LinkedHashMap parseHistory(String raw) {
        final LinkedHashMap history = new LinkedHashMap();
        if (raw != null && !raw.trim().isEmpty()) {
            final String[] entries = raw.split(",");
            for (String oneEntry : entries) {
                // The limit of 2 splits at the first colon only, so "7:30:0" yields a timestamp of
                // "30:0", which parseId rejects, and the entry is skipped.
                final String[] entryData = oneEntry.split(":", 2);
                if (entryData.length != 2) {
                    continue;
                }
                final Long id = parseId(entryData[0]);
                final Long timestamp = parseId(entryData[1]);
                if (id == null || timestamp == null) {
                    continue;
                }
                if (history.containsKey(id)) {
                    continue;
                }
                history.put(id, timestamp);
            }
        }
        return history;
    }

    /**
     * Non-numeric parts are skipped and duplicates collapse. For example, "5, x,5,9" gives {5, 9}.
     */
    public static LinkedHashSet parseFavouriteIds(String raw) {
        final LinkedHashSet userFavourites = new LinkedHashSet();
        if (raw != null && !raw.trim().isEmpty()) {
            final String[] ids = raw.split(",");
            for (String oneId : ids) {
                final Long id = parseId(oneId);
                if (id != null) {
                    userFavourites.add(id);
                }
            }
        }
        return userFavourites;
    }

    /**
     * Returns null instead of throwing for null, blank or unparseable text, including values
     * outside the long range, so callers can skip bad entries.
     */
    public static Long parseId(String raw) {
        final String trimmed = raw != null ? raw.trim() : "";
        if (trimmed.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(trimmed);
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    /**
     * Empty input returns 0 without touching the provider. An insert counts only when the provider
     * returns a non-null Uri, and one change notification follows if anything was inserted. The
     * cast assumes Long elements, as parseFavouriteIds produces.
     */
    public static int insertFavourites(ContentResolver contentResolver, LinkedHashSet favouriteIds) {
        if (favouriteIds.isEmpty()) {
            return 0;
        }
        // Can throw UnreadableVerbsException, which reaches the caller.
        final Set existingIds = queryFavouriteIds(contentResolver);
        int inserted = 0;
        for (Object id : favouriteIds) {
            if (existingIds.contains(id)) {
                continue;
            }
            final ContentValues cv = new ContentValues();
            cv.put("verbid", (Long) id);
            if (contentResolver.insert(VerbContentProvider.favouritesUri, cv) != null) {
                inserted++;
            }
        }
        if (inserted > 0) {
            contentResolver.notifyChange(VerbContentProvider.favouritesUri, null);
        }
        return inserted;
    }

    /**
     * Same pattern as insertFavourites. The ids treated as existing are the at most 50 that
     * queryHistory returns, and values must be Long timestamps keyed by Long ids.
     */
    public static int insertHistory(ContentResolver contentResolver, LinkedHashMap history) {
        if (history.isEmpty()) {
            return 0;
        }

        final Set existingIds = queryHistory(contentResolver).keySet();
        int inserted = 0;
        for (Object o : history.entrySet()) {
            final Map.Entry entry = (Map.Entry) o;
            if (existingIds.contains(entry.getKey())) {
                continue;
            }
            final ContentValues cv = new ContentValues();
            cv.put("verbid", (Long) entry.getKey());
            cv.put("timestamp", (Long) entry.getValue());
            if (contentResolver.insert(VerbContentProvider.historyUri, cv) != null) {
                inserted++;
            }
        }
        if (inserted > 0) {
            contentResolver.notifyChange(VerbContentProvider.historyUri, null);
        }
        return inserted;
    }

    /**
     * If an insert throws, the flag file is never created, so the restore is attempted again on
     * the next call. An IOException from createNewFile propagates.
     */
    public static void restoreUserData(final Context context) throws IOException {
        final File restoreCheckFile = new File(context.getNoBackupFilesDir(), USER_DATA_RESTORED_FLAG);
        if (!restoreCheckFile.exists()) {
            final SharedPreferences preferences = context.getSharedPreferences(USER_DATA_PREFS, Context.MODE_PRIVATE);
            final ContentResolver contentResolver = context.getContentResolver();

            final int restoredFavourites = insertFavourites(
                    contentResolver,
                    parseFavouriteIds(preferences.getString(USER_DATA_FAVOURITES, null)));
            final int restoredHistory = insertHistory(
                    contentResolver,
                    parseHistory(preferences.getString(USER_DATA_HISTORY, null)));
            if (restoredFavourites > 0 || restoredHistory > 0) {
                Log.i(
                        "UserDataBackup",
                        "Restored " + restoredFavourites
                                + " favourite(s) and "
                                + restoredHistory
                                + " history item(s) from backup mirror"
                );
            }
            final File parent = restoreCheckFile.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if it fails, the createNewFile below
                // reports the problem.
                parent.mkdirs();
            }
            // createNewFile returns false if the file already exists, for example if it was
            // created concurrently. A failure is reported only when the file is still absent
            // afterwards.
            if (!restoreCheckFile.createNewFile() && !restoreCheckFile.exists()) {
                FileUtil.reportFailure(restoreCheckFile, "Unable to create ");
            }
        }
    }

    /**
     * Keeps the map's iteration order, so {7=300, 3=200} becomes "7:300,3:200", which parseHistory
     * reads back unchanged. An empty map gives "".
     */
    public static String historyToString(LinkedHashMap history) {
        final StringBuilder builder = new StringBuilder();
        for (Object o : history.entrySet()) {
            final Map.Entry historyEntry = (Map.Entry) o;
            // A comma goes only between entries, never at the end.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(String.valueOf(historyEntry.getKey()));
            builder.append(":");
            builder.append(String.valueOf(historyEntry.getValue()));
        }
        return builder.toString();
    }

    /**
     * {5, 9} becomes "5,9", and an empty set gives "".
     */
    public static String favouritesToString(LinkedHashSet favouriteIds) {
        final StringBuilder builder = new StringBuilder();
        for (Object o : favouriteIds) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(o);
        }
        return builder.toString();
    }

    /**
     * Overwrites the mirror with the provider's current state. apply() writes asynchronously.
     * UnreadableVerbsException disables later backups, while any other failure is only logged so
     * the next call tries again.
     */
    public static void backupUserData(Context context) {
        if (syncDisabled) {
            return;
        }
        try {
            final ContentResolver contentResolver = context.getContentResolver();
            final LinkedHashSet favouriteIds = queryFavouriteIds(contentResolver);
            final LinkedHashMap history = queryHistory(contentResolver);
            final SharedPreferences preferences = context.getSharedPreferences(USER_DATA_PREFS, Context.MODE_PRIVATE);
            // A single editor, so both strings and the timestamp are applied together.
            preferences.edit()
                    .putString(USER_DATA_FAVOURITES, favouritesToString(favouriteIds))
                    .putString(USER_DATA_HISTORY, historyToString(history))
                    .putLong(USER_DATA_UPDATED_AT, System.currentTimeMillis())
                    .apply();
        } catch (UnreadableVerbsException verbsError) {
            Log.w("UserDataBackup", "Verbs database unreadable - not syncing again this launch", verbsError);
            syncDisabled = true;
        } catch (Exception e) {
            Log.e("UserDataBackup", "User data mirror sync failed", e);
        }
    }
}
