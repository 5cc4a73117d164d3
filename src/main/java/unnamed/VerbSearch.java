package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Fallback searches for verbs: retrying with umlauts or without a trailing particle, and suggesting
 * verbs whose spelling is close to the query.
 */
public abstract class VerbSearch {

    // Maps two-letter language codes to the language column names of the verb table.
    public static final HashMap<String, String> LANGUAGE_NAMES = new HashMap<String, String>();

    // English particles and prepositions that may end a search for a phrasal verb.
    public static final LinkedHashSet<String> ENGLISH_PARTICLES;

    static {
        // Pairs a two-letter language code with its column name. Codes not listed fall back to
        // english further down.
        String[][] languages = {
                {"en", "english"}, {"fr", "french"}, {"de", "german"}, {"es", "spanish"},
                {"pt", "portuguese"}, {"it", "italian"}, {"nl", "dutch"}, {"tr", "turkish"},
                {"ar", "arabic"}, {"da", "danish"}, {"sv", "swedish"}, {"nb", "norwegian"},
                {"fi", "finnish"}, {"hu", "hungarian"}, {"el", "greek"}, {"pl", "polish"},
                {"fa", "persian"}, {"sk", "slovak"}, {"cs", "czech"}
        };
        for (String[] language : languages) LANGUAGE_NAMES.put(language[0], language[1]);
        // Insertion order is kept, and particles() appends these after the language's own
        // prepositions.
        ENGLISH_PARTICLES = new LinkedHashSet<String>(Arrays.asList(new String[]{"up", "out", "on", "off", "in", "down",
                "over", "away", "back", "about", "for", "with", "at", "of", "into", "from", "around", "through"}));
    }

    // Searchable forms of every verb, cached per database path and language column.
    public static ArrayList<VerbEntry> cachedMatches;
    /**
     * The cached list is reused only while the database path and the language column both equal
     * this key.
     */
    public static String cachedKey;

    /**
     * Adds up to five verbs whose spelling is close to what was typed to the fallback cursor, closest
     * first. With fromStart, an entry may also match by a prefix of about the query's length.
     */
    public static void addCloseMatches(Context context, MatrixCursor fallback, SQLiteDatabase db, String userInput, boolean fromStart) {
        String language = AppUtils2.getDefaultLanguage(context);
        // For example, "german" is read from the simplified_german column.
        String languageColumnName = "english".equals(language) ? "english" : "simplified_" + language;


        String cacheKey = db.getPath() + "|" + languageColumnName;
        if (cachedMatches == null || !cacheKey.equals(cachedKey)) {
            ArrayList<VerbEntry> items = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT _id, " + languageColumnName + " FROM verb", null);) {
                while (cursor.moveToNext()) {
                    // Each entry can be found under several forms, see reflexiveForms.
                    for (String form : reflexiveForms(cursor.getString(1))) {
                        items.add(new VerbEntry(form, cursor.getLong(0)));
                    }
                }
            }
            // Set only after every row has been read, so a failing query leaves the previous cache
            // in place.
            cachedMatches = items;
            cachedKey = cacheKey;
        }
        ArrayList<VerbEntry> matches = cachedMatches;

        // Accents are stripped to match the cached forms, which reflexiveForms strips the same
        // way.
        String query = AbstractEventHandler.stripAccents(userInput).trim();
        ArrayList<long[]> close = new ArrayList<long[]>();
        for (VerbEntry verbEntry : matches) {
            // Unless prefixes may match, skip entries whose length differs by more than the typo tolerance.
            if (!fromStart && Math.abs(verbEntry.form.length() - query.length()) > termTolerance(query)) continue;
            int tolerance = termTolerance(query);
            // Queries under four characters have tolerance 0 and get no suggestions.
            if (tolerance == 0 || verbEntry.form.isEmpty()) continue;
            // Scores are twice the distance; matching only a prefix costs one more.
            int score = distance(query, verbEntry.form) * 2;
            if (fromStart && verbEntry.form.length() > query.length()) {
                // Tries prefixes from one shorter to one longer than the query. For query "habl"
                // and form "hablar", the full distance 2 scores 4, but the prefix "habl" scores
                // 0*2+1 = 1.
                for (int end = Math.max(1, query.length() - 1); end <= Math.min(verbEntry.form.length(), query.length() + 1); end++) {
                    score = Math.min(score, distance(query, verbEntry.form.substring(0, end)) * 2 + 1);
                }
            }
            // With tolerance 1 the limit is 3: one typo (2), or one typo plus a prefix match (3).
            // Each row holds id, score and form length.
            if (score <= tolerance * 2 + 1) close.add(new long[]{verbEntry.id, score, verbEntry.form.length()});
        }
        Collections.sort(close, new SortComparator((byte) 5));

        // A verb appears once per form, and the set keeps only its earliest position in the sorted
        // order.
        LinkedHashSet<Long> ranked = new LinkedHashSet<Long>();
        for (long[] candidate : close) {
            if (ranked.size() >= 5) break;
            ranked.add(candidate[0]);
        }
        ArrayList<Long> ids;
        ids = new ArrayList<>(ranked);
        // With no close verbs, the fallback cursor is left untouched and no second query runs.
        if (ids.isEmpty()) return;

        StringBuilder idList = new StringBuilder();
        for (long verbId : ids) {
            if (idList.length() > 0) idList.append(',');
            idList.append(verbId);
        }

        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        String settingValue = prefs.getString("translation_language", "");
        // A missing or empty setting uses the device language, for example "fr".
        if (settingValue == null || settingValue.isEmpty())
            settingValue = Locale.getDefault().getLanguage();
        // Locale.US keeps the lookup key independent of device rules such as the Turkish dotted i.
        settingValue = settingValue.toLowerCase(Locale.US);

        String translationLanguage = LANGUAGE_NAMES.get(settingValue);
        // A language code with no entry, such as "ja", shows the English translation.
        if (translationLanguage == null) translationLanguage = "english";

        HashMap<Long, Object[]> byId = new HashMap<Long, Object[]>();

        // The outer join keeps verbs that are not favourites, with favourite._id null. Several
        // favourite rows for one verb still end as one entry in byId.
        try (Cursor cursor = db.rawQuery("SELECT verb._id, verb." + language + ", verb." + translationLanguage +
                ", favourite._id FROM verb LEFT OUTER JOIN favourite ON verb._id = favourite.verbid WHERE verb._id IN (" + idList + ")", null)) {
            String didYouMean = context.getString(R.string.search_did_you_mean);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String word = cursor.getString(1);
                String preview = cursor.getString(2);
                boolean isFavorite = !cursor.isNull(3);
                // Uri.encode escapes characters such as & and = so the word and preview stay
                // separate parameters.
                String uri = String.format(Locale.US, "data://lookup?language=%s&localised=%s&id=%d&favourite=%d",
                        Uri.encode(word), Uri.encode(preview), id, isFavorite ? 1 : 0);
                // The column order must match the suggestion row in searchWithFallback: id, two
                // icons, title, detail, uri.
                byId.put(id, new Object[]{id, R.mipmap.blank, isFavorite ? R.mipmap.ic_favorite_white : R.mipmap.blank, word, didYouMean + "  ·  " + preview, uri});
            }
        }
        // The IN query returns rows in no set order, so walking ids restores the ranking. Ids with
        // no row are skipped.
        for (long id : ids) {
            Object[] row = byId.get(id);
            if (row != null) fallback.addRow(row);
        }
    }

    /**
     * Copies the given columns of the cursor's current row, integers as Long and everything else as String.
     */
    public static Object[] readRow(Cursor c, String[] columns) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            int col = c.getColumnIndexOrThrow(columns[i]);
            // Integer columns become Long, and prioritizeByPreposition reads column 0 back as a
            // Number.
            row[i] = c.getType(col) == Cursor.FIELD_TYPE_INTEGER ? c.getLong(col) : c.getString(col);
        }
        return row;
    }

    /**
     * Counts the difference between two texts: the fewest letters you have to add, remove, change or
     * swap with a neighbour to get from one to the other.
     */
    public static int distance(String a, String b) {
        int m = a.length(), n = b.length();
        // table[i][j] is the distance between the first i characters of a and the first j of b.
        int[][] table = new int[m + 1][n + 1];
        // Against an empty prefix, the cost is the other prefix's length.
        for (int i = 0; i <= m; i++) table[i][0] = i;
        for (int j = 0; j <= n; j++) table[0][j] = j;
        for (int i = 1; i <= m; i++) {
            for (int j = 1; j <= n; j++) {
                int c = a.charAt(i - 1) != b.charAt(j - 1) ? 1 : 0;
                table[i][j] = Math.min(Math.min(table[i - 1][j] + 1, table[i][j - 1] + 1), table[i - 1][j - 1] + c);
                // Swapping two neighbouring letters costs 1, not 2, so distance("hablar",
                // "habalr") is 1.
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    table[i][j] = Math.min(table[i][j], table[i - 2][j - 2] + 1);
                }
            }
        }
        return table[m][n];
    }

    /** How many typos to allow, based on how much has been typed. */
    private static final int termTolerance(String q) {
        // Lengths 0–3 allow 0 typos, 4–5 allow 1, 6–8 allow 2, and 9 or more allow 3.
        return q.length() < 4 ? 0 : q.length() <= 5 ? 1 : q.length() <= 8 ? 2 : 3;
    }

    /**
     * Moves the verbs whose listed prepositions include the given particle to the front, keeping the
     * order otherwise.
     */
    public static List<Object[]> prioritizeByPreposition(ArrayList<Object[]> verbs, LinkedHashSet<Long> matchIds,
                                                          String particle, SQLiteDatabase db) {
        StringBuilder ids = new StringBuilder();
        for (long id : matchIds) {
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        Set<Long> preferred = new LinkedHashSet<Long>();
        // Prefer the verbs one of whose prepositions equals the particle.
        try (Cursor cursor = db.rawQuery("SELECT _id, preposition FROM verb WHERE _id IN (" + ids + ") AND preposition <> ''", null)) {
            while (cursor.moveToNext()) {
                String prepositions = cursor.getString(1);
                if (prepositions == null) continue;
                String stripped = AbstractEventHandler.stripAccents(particle);
                // Lets "fuer" match a listed "für", which strips to "fur".
                String umlauted = stripped.replace("ue", "u");
                // A verb may list several prepositions, for example "auf, an/mit".
                for (String preposition : prepositions.split("[,;/]")) {
                    preposition = AbstractEventHandler.stripAccents(preposition.trim());
                    if (!preposition.isEmpty() && (preposition.equals(stripped) || preposition.equals(umlauted))) {
                        preferred.add(cursor.getLong(0));
                        break;
                    }
                }
            }
        } catch (RuntimeException ex) {
            Log.w("SearchFallback", "Couldn't read prepositions", ex);
            return verbs;
        }
        List<Object[]> first = new ArrayList<Object[]>();
        List<Object[]> rest = new ArrayList<Object[]>();
        for (Object[] verb : verbs) {
            (preferred.contains(((Number) verb[0]).longValue()) ? first : rest).add(verb);
        }
        // The preferred verbs come first, and both groups keep their relative order.
        first.addAll(rest);
        return first;
    }

    /**
     * Returns the accent-stripped forms under which a verb entry can be found: the text before any
     * parenthesis, and that text without a leading reflexive pronoun or a "-se" suffix.
     */
    public static List<String> reflexiveForms(String text) {
        // A null entry yields no forms, so the verb cannot be found by spelling.
        if (text == null) return Collections.emptyList();
        int open = text.indexOf('(');
        // Only the text before a parenthesis counts: "lavarse (algo)" gives "lavarse".
        String base = AbstractEventHandler.stripAccents(open >= 0 ? text.substring(0, open) : text).trim();
        if (base.isEmpty()) return Collections.emptyList();
        List<String> forms = new ArrayList<String>();
        forms.add(base);
        // With or without a reflexive pronoun.
        String[] reflexive = {"se ", "s'", "si ", "sich "};
        for (String r : reflexive) {
            // "sich waschen" also gives "waschen", and "s'amuser" gives "amuser". The full base
            // always stays first.
            if (base.startsWith(r)) forms.add(base.substring(r.length()));
        }
        // With the reflexive pronoun attached by a hyphen.
        int hyphen = base.indexOf("-se");
        // "lavar-se" also gives "lavar". A position of 0 is excluded so the result is never empty.
        if (hyphen > 0) forms.add(base.substring(0, hyphen));
        return forms;
    }

    /**
     * Lower-cases the query the German way and writes ae, oe and ue as umlauts; null if nothing changed.
     */
    private static String swapGermanUmlauts(String query) {
        if (query == null) return null;
        String lower = query.toLowerCase(Locale.GERMAN);
        // "muede" becomes "müde". Lower-casing happens first so "Ae" is matched too.
        String swapped = lower.replace("ae", "ä").replace("oe", "ö").replace("ue", "ü");
        // Null tells the caller there is no point in retrying.
        return swapped.equals(lower) ? null : swapped;
    }

    /**
     * Runs when a search found nothing: retries with umlauts in the German version, then fills the
     * fallback cursor with verbs of close spelling and a row suggesting the verb.
     */
    public static Cursor searchWithFallback(Context context, Uri uri, String query, MatrixCursor fallback,
                                            SQLiteDatabase db, QueryRunner runner) {
        Integer blank = R.mipmap.blank;
        // Retried uris carry nofallback, so a retry never starts another fallback.
        if (uri.getQueryParameter("nofallback") == null) {
            String trimmed = query.trim();
            String umlauted = AppUtils2.isGermanApp(context) ? swapGermanUmlauts(trimmed) : null;
            if (umlauted != null) {
                Cursor umlautResults = runner.query(replaceLastPathSegment(uri, umlauted));
                if (umlautResults != null && umlautResults.getCount() > 0) {
                    // A non-empty retry result is returned as it is, and the fallback cursor stays
                    // empty.
                    return umlautResults;
                }
                if (umlautResults != null) {
                    // An empty retry result is closed here, because it is not returned.
                    umlautResults.close();
                }
            }
            SharedPreferences prefs = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
            boolean fromStart = prefs.getBoolean("search_from_start", false);
            // A trailing particle is dropped before the spelling search, so "look up" is matched
            // as "look".
            String[] words = splitTrailingParticle(trimmed, particles(context));
            try {
                addCloseMatches(context, fallback, db, words != null ? words[0] : trimmed, fromStart);
            } catch (RuntimeException ex) {
                Log.w("SearchFallback", "Couldn't look for close verbs", ex);
            }
            if (trimmed.length() >= 2) {
                String suggestion = context.getString(R.string.search_suggest_verb, trimmed);
                String detail = context.getString(R.string.search_suggest_verb_detail);
                String suggestUri = new Uri.Builder().scheme("data").authority("suggest")
                        .appendQueryParameter("term", trimmed).build().toString();
                // Id -1 sets this row apart from the verb rows, which carry their database id. The
                // column layout matches the rows from addCloseMatches.
                fallback.addRow(new Object[]{-1, blank, blank, suggestion, detail, suggestUri});
            }
        }
        return fallback;
    }

    /**
     * Words that may end a search after the verb: the prepositions of the app's language followed by the
     * English particles.
     */
    public static LinkedHashSet<String> particles(Context context) {
        String language;
        // German is detected by AppUtils2.isGermanApp, and the other languages by the package name.
        if (AppUtils2.isGermanApp(context)) {
            language = "de";
        } else if (context.getPackageName().contains("french")) {
            language = "fr";
        } else if (context.getPackageName().contains("spanish")) {
            language = "es";
        } else if (context.getPackageName().contains("portuguese")) {
            language = "pt";
        } else if (context.getPackageName().contains("italian")) {
            language = "it";
        } else {
            language = "en";
        }
        LinkedHashSet<String> particles = new LinkedHashSet<String>();
        switch (language) {
            case "de":
                // Entries are written without accents because they are compared with the
                // accent-stripped last word.
                particles.addAll(Arrays.asList(new String[]{"auf", "an", "mit", "fur", "fuer", "uber", "ueber", "von",
                        "zu", "aus", "bei", "nach", "um", "vor", "in", "gegen", "unter", "zwischen"}));
                break;
            case "es":
                particles.addAll(Arrays.asList(new String[]{"a", "de", "en", "con", "por", "para", "sobre", "contra",
                        "entre"}));
                break;
            case "fr":
                particles.addAll(Arrays.asList(new String[]{"a", "de", "en", "avec", "sur", "pour", "par", "contre",
                        "dans", "chez"}));
                break;
            case "it":
                particles.addAll(Arrays.asList(new String[]{"a", "ad", "di", "da", "in", "su", "con", "per", "tra", "fra",
                        "contro"}));
                break;
            case "pt":
                particles.addAll(Arrays.asList(new String[]{"a", "de", "em", "com", "por", "para", "sobre", "contra",
                        "entre"}));
                break;
            default:
                break;
        }
        // Duplicates such as "in" keep their first position.
        particles.addAll(ENGLISH_PARTICLES);
        return particles;
    }

    /**
     * Replaces the last path segment of the search uri and marks it so that no fallback runs again.
     */
    public static Uri replaceLastPathSegment(Uri uri, String segment) {
        List<String> pathSegments = uri.getPathSegments();
        // Clearing the path keeps the scheme, authority and query. Only the last segment is
        // replaced, then nofallback=1 is added.
        Uri.Builder builder = uri.buildUpon().path(null);
        for (int i = 0; i < pathSegments.size() - 1; i++) {
            builder.appendPath(pathSegments.get(i));
        }
        return builder.appendPath(segment).appendQueryParameter("nofallback", "1").build();
    }

    /**
     * When the query ends in a particle or preposition, searches again without it and returns those
     * results followed by the original ones; null if there is nothing to merge.
     */
    public static MatrixCursor mergeFallbackResults(Context context, Uri contentUri, String queryText, MatrixCursor verbPivotCursor,
                                        SQLiteDatabase db, QueryRunner runner) {
        // A retried uri never splits again.
        if (contentUri.getQueryParameter("nofallback") != null) return null;
        String[] words = splitTrailingParticle(queryText.trim(), particles(context));
        if (words == null) return null;
        Cursor prepositionCursor = runner.query(replaceLastPathSegment(contentUri, words[0]));
        if (prepositionCursor == null) return null;
        try {
            // Nothing found without the particle: nothing to merge.
            if (prepositionCursor.getCount() == 0) return null;
            // Rows from both cursors are read by these column names, so column 0 is taken as the
            // id in both.
            String[] columns = verbPivotCursor.getColumnNames();
            ArrayList<Object[]> verbs = new ArrayList<>();
            List<Object[]> results = verbs;
            LinkedHashSet<Long> matchIds = new LinkedHashSet<>();
            int idColumn = prepositionCursor.getColumnIndexOrThrow(columns[0]);
            for (prepositionCursor.moveToFirst(); !prepositionCursor.isAfterLast(); prepositionCursor.moveToNext()) {
                verbs.add(readRow(prepositionCursor, columns));
                matchIds.add(prepositionCursor.getLong(idColumn));
            }
            // Only in the German app are verbs listing this preposition moved to the front.
            if (context.getPackageName().contains("german")) {
                results = prioritizeByPreposition(verbs, matchIds, words[1], db);
            }
            // Leaves verbPivotCursor past its last row. That cursor is not closed here.
            for (verbPivotCursor.moveToFirst(); !verbPivotCursor.isAfterLast(); verbPivotCursor.moveToNext()) {
                // Then the original results not already listed.
                if (!matchIds.contains(verbPivotCursor.getLong(0))) {
                    results.add(readRow(verbPivotCursor, columns));
                }
            }
            MatrixCursor search = new MatrixCursor(columns, results.size());
            for (Object[] row : results) {
                search.addRow(row);
            }
            return search;
        } finally {
            // The retry cursor is closed on every path, including the early returns.
            prepositionCursor.close();
        }
    }

    /**
     * Splits a query of two or more words whose last word, accents stripped, is one of the given
     * particles into the words before it and that particle; null otherwise.
     */
    public static String[] splitTrailingParticle(String query, LinkedHashSet<String> particles) {
        // Runs of whitespace collapse, so "look   up" gives {"look", "up"}.
        String[] words = query.trim().split("\\s+");
        if (words.length >= 2) {
            // Comparison is after stripping accents but is case-sensitive, and the lists are
            // lower-case.
            String last = AbstractEventHandler.stripAccents(words[words.length - 1]);
            if (particles.contains(last)) {
                StringBuilder rest = new StringBuilder();
                for (int i = 0; i < words.length - 1; i++) {
                    if (i > 0) rest.append(' ');
                    rest.append(words[i]);
                }
                return new String[]{rest.toString(), last};
            }
        }
        return null;
    }
}
