/*
 * Works out which language columns a verb list uses and turns the adapter's cursor into a shared
 * flashcard page. The app language comes from substrings of the package name. The translation
 * language comes from the translation_language preference, then from the device locale, then
 * defaults to English. sort_by_lang decides which of the two columns comes first.
 * loadPinnedCursorPage reads the cursor with those columns, drops repeated verb ids, and writes
 * the result, or null, to the static FlashcardSessionState.instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public abstract class BaseFragment extends ListFragment {

    // Language of this app, taken from its package name
    public final String getDefaultLanguageCode() {
        // The checks run in a fixed order and the first substring found wins, so a package name
        // containing both "english" and "spanish" gives "english". A name that matches none
        // returns null, and getLanguageOrder puts that null into its array without checking. Each
        // requireActivity call throws if the fragment is not attached.
        String lang = null;
        if (requireActivity().getPackageName().contains("english")) {
            lang = "english";
        } else if (requireActivity().getPackageName().contains("spanish")) {
            lang = "spanish";
        } else if (requireActivity().getPackageName().contains("german")) {
            lang = "german";
        } else if (requireActivity().getPackageName().contains("italian")) {
            lang = "italian";
        } else if (requireActivity().getPackageName().contains("portuguese")) {
            lang = "portuguese";
        } else if (requireActivity().getPackageName().contains("french")) {
            lang = "french";
        }
        return lang;
    }

    public final String getSimplifiedLanguageCode() {
        // Uses the same substring order as getDefaultLanguageCode, but every language except
        // English maps to its simplified_ column name. English has no simplified variant and
        // returns "english" itself, and no match returns null.
        String lang = null;
        if (requireActivity().getPackageName().contains("english")) {
            lang = "english";
        } else if (requireActivity().getPackageName().contains("spanish")) {
            lang = "simplified_spanish";
        } else if (requireActivity().getPackageName().contains("german")) {
            lang = "simplified_german";
        } else if (requireActivity().getPackageName().contains("italian")) {
            lang = "simplified_italian";
        } else if (requireActivity().getPackageName().contains("portuguese")) {
            lang = "simplified_portuguese";
        } else if (requireActivity().getPackageName().contains("french")) {
            lang = "simplified_french";
        }
        return lang;
    }

    // Column names of the app's language and the translation language, ordered by the sort preference
    public final String[] getLanguageOrder() {
        // This is the same preferences file that loadPinnedCursorPage reads sort_by_lang from, so
        // both methods see one setting.
        SharedPreferences prefs = requireActivity().getSharedPreferences(AppUtils2.getPrefsName(requireActivity()), Context.MODE_PRIVATE);
        // The empty default matches none of the explicit codes below, so an unset preference falls
        // through to the device-locale checks.
        String translationLanguage = prefs.getString("translation_language", "");
        // true puts the app-language column first in the returned pair and false puts the
        // translation column first; the value is true when never saved.
        boolean sortByLang = prefs.getBoolean("sort_by_lang", true);

        // Null for a package that matches no known language, and then that slot of the returned
        // array is null.
        String defaultPrefix = getDefaultLanguageCode();

        String[] languageArray = null;
        // Nineteen saved codes each map to one column name. For example, a Spanish app with
        // translation_language "fr" and sort_by_lang false returns {"french", "spanish"}. A code
        // equal to the app's own language, such as "es" in a Spanish app, gives the same column
        // twice.
        if ("en".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "english"};
            } else {
                languageArray = new String[] {"english", defaultPrefix};
            }
        } else if ("fr".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "french"};
            } else {
                languageArray = new String[] {"french", defaultPrefix};
            }
        } else if ("de".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "german"};
            } else {
                languageArray = new String[] {"german", defaultPrefix};
            }
        } else if ("es".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "spanish"};
            } else {
                languageArray = new String[] {"spanish", defaultPrefix};
            }
        } else if ("pt".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "portuguese"};
            } else {
                languageArray = new String[] {"portuguese", defaultPrefix};
            }
        } else if ("it".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "italian"};
            } else {
                languageArray = new String[] {"italian", defaultPrefix};
            }
        } else if ("nl".equals(translationLanguage)) {
            // From Dutch onward these languages can only be translations, because
            // getDefaultLanguageCode recognises just six app languages.
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "dutch"};
            } else {
                languageArray = new String[] {"dutch", defaultPrefix};
            }
        } else if ("ar".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "arabic"};
            } else {
                languageArray = new String[] {"arabic", defaultPrefix};
            }
        } else if ("tr".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "turkish"};
            } else {
                languageArray = new String[] {"turkish", defaultPrefix};
            }
        } else if ("da".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "danish"};
            } else {
                languageArray = new String[] {"danish", defaultPrefix};
            }
        } else if ("sv".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "swedish"};
            } else {
                languageArray = new String[] {"swedish", defaultPrefix};
            }
        } else if ("nb".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "norwegian"};
            } else {
                languageArray = new String[] {"norwegian", defaultPrefix};
            }
        } else if ("fi".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "finnish"};
            } else {
                languageArray = new String[] {"finnish", defaultPrefix};
            }
        } else if ("hu".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "hungarian"};
            } else {
                languageArray = new String[] {"hungarian", defaultPrefix};
            }
        } else if ("el".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "greek"};
            } else {
                languageArray = new String[] {"greek", defaultPrefix};
            }
        } else if ("pl".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "polish"};
            } else {
                languageArray = new String[] {"polish", defaultPrefix};
            }
        } else if ("fa".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "persian"};
            } else {
                languageArray = new String[] {"persian", defaultPrefix};
            }
        } else if ("sk".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "slovak"};
            } else {
                languageArray = new String[] {"slovak", defaultPrefix};
            }
        } else if ("cs".equals(translationLanguage)) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "czech"};
            } else {
                languageArray = new String[] {"czech", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "pt")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "portuguese"};
            } else {
                languageArray = new String[] {"portuguese", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "es")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "spanish"};
            } else {
                languageArray = new String[] {"spanish", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "fr")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "french"};
            } else {
                languageArray = new String[] {"french", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "de")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "german"};
            } else {
                languageArray = new String[] {"german", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "nl")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "dutch"};
            } else {
                languageArray = new String[] {"dutch", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "it")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "italian"};
            } else {
                languageArray = new String[] {"italian", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "tr")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "turkish"};
            } else {
                languageArray = new String[] {"turkish", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "ar")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "arabic"};
            } else {
                languageArray = new String[] {"arabic", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "da")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "danish"};
            } else {
                languageArray = new String[] {"danish", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "sv")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "swedish"};
            } else {
                languageArray = new String[] {"swedish", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "nb")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "norwegian"};
            } else {
                languageArray = new String[] {"norwegian", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "fi")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "finnish"};
            } else {
                languageArray = new String[] {"finnish", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "hu")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "hungarian"};
            } else {
                languageArray = new String[] {"hungarian", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "el")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "greek"};
            } else {
                languageArray = new String[] {"greek", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "pl")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "polish"};
            } else {
                languageArray = new String[] {"polish", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "fa")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "persian"};
            } else {
                languageArray = new String[] {"persian", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "sk")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "slovak"};
            } else {
                languageArray = new String[] {"slovak", defaultPrefix};
            }
        } else if (ConjugationTypeMapper.matches(Locale.getDefault().getLanguage(), "cs")) {
            if (sortByLang) {
                languageArray = new String[] {defaultPrefix, "czech"};
            } else {
                languageArray = new String[] {"czech", defaultPrefix};
            }
        } else {
            // Default to English
            if (sortByLang) {
                // Also reached when the preference holds an unlisted code and no locale check
                // passes.
                languageArray = new String[] {defaultPrefix, "english"};
            } else {
                languageArray = new String[] {"english", defaultPrefix};
            }
        }
        // Never null, since every branch assigns a two-element array, though either element may be
        // the null app-language code.
        return languageArray;
    }

    /** Collects the cursor's distinct verbs and stores them together with the selected one, or resets the stored page. */
    public final void loadPinnedCursorPage(CursorAdapter cursorHolder, int currentPosition, int limit) {
        Cursor cursor = cursorHolder.getCursor();
        // Without a readable cursor and a valid selected row there is nothing to build a page
        // around, so the shared page is cleared before any preference or column is read.
        if (cursor == null || cursor.isClosed() || currentPosition < 0 || currentPosition >= cursor.getCount()) {
            // Reset FlashcardSessionState
            FlashcardSessionState.reset();
            return;
        }

        SharedPreferences prefs = requireActivity().getSharedPreferences(AppUtils2.getPrefsName(requireActivity()), Context.MODE_PRIVATE);
        boolean isSortByLang = prefs.getBoolean("sort_by_lang", true);

        String [] language = getLanguageOrder();
        // getLanguageOrder already swaps its pair by the same preference, and this swap undoes
        // that. So verbColumn is always the app-language column and translationColumn the
        // translation, whichever sort is set.
        int verbColumn = cursor.getColumnIndex(isSortByLang ? language[0] : language[1]);
        int translationColumn = cursor.getColumnIndex(isSortByLang ? language[1] : language[0]);
        // getColumnIndex returns -1 for a missing column, and any missing one resets the page
        // instead of reading with a bad index.
        int idColumn = cursor.getColumnIndex("_id");
        if (verbColumn < 0 || translationColumn < 0 || idColumn < 0) {
            FlashcardSessionState.reset();
            return;
        }

        // Saved so the scan below, which moves the adapter's shared cursor through every row, can
        // put it back afterwards.
        int savedPosition = cursor.getPosition();
        ArrayList<VerbEntry> entries = new ArrayList(cursor.getCount());
        int currentIndex = -1;
        long currentVerbId = -1L;
        int row = 0;

        // Rows are read by absolute position, so the scan starts at row 0 whatever the cursor's
        // current position is. moveToPosition returns false once row reaches getCount, which ends
        // the loop.
        while (cursor.moveToPosition(row)) {
            long currentId = cursor.getLong(idColumn);
            // The selection is kept as an id because its index changes once duplicates are
            // removed.
            if (row == currentPosition) {
                currentVerbId = currentId;
            }

            String verb = cursor.getString(verbColumn);
            String translation = cursor.getString(translationColumn);

            // Null cells become empty strings so no entry holds null text.
            if (verb == null) verb = "";
            if (translation == null) translation = "";

            // Each entry keeps its original cursor row, even after duplicates are dropped.
            entries.add(new VerbEntry(row, currentId, verb, translation));

            ++row;
        }
        // Reset to original position
        cursor.moveToPosition(savedPosition);
        // Drop duplicate verbs, keeping the first entry for each id
        ArrayList<VerbEntry> distinctEntries = new ArrayList<>(entries.size());
        HashSet<Long> seen = new HashSet<>();
        for (VerbEntry entry : entries) {
            // HashSet.add returns false for an id already seen, so only the first row with each id
            // survives, in cursor order.
            if (seen.add(entry.id)) {
                distinctEntries.add(entry);
            }
        }
        FlashcardSessionState page = null;
        // Worked example: ids 5, 7, 5, 9 with currentPosition 2 give currentVerbId 5 and distinct
        // ids 5, 7, 9, so currentIndex is 0. With fewer than two distinct verbs, no page is made
        // and page stays null.
        if (distinctEntries.size() >= 2) {
            currentIndex = -1;
            for (int i = 0; i < distinctEntries.size(); ++i) {
                if (distinctEntries.get(i).id == currentVerbId) {
                    currentIndex = i;
                    break;
                }
            }
            // currentIndex is a position in distinctEntries, not a cursor row; each entry's own
            // row field still records its cursor row.
            if (currentIndex >= 0) {
                page = new FlashcardSessionState(distinctEntries, limit, currentIndex);
            }
        }
        // Written under the class lock, so code that also locks FlashcardSessionState.class sees
        // either the old page or the new one. A null page clears the state here without calling
        // reset.
        synchronized (FlashcardSessionState.class) {
            FlashcardSessionState.instance = page;
        }
    }
}
