package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/** Search of the conjugated forms. */
public final class BitMath {
    /**
     * Finds the conjugated forms that contain the term (or start with it), leaving out the forms
     * of the hidden pronoun, and keeps the closest form of each verb: rank 0 when the form is the
     * term, 1 when a word of it is, 2 when a word starts with it, 3 otherwise. A leading subject
     * pronoun of the term is dropped first.
     */
    public static SearchMatches findMatches(SQLiteDatabase db, String term, boolean startOnly, int hiddenPronounId) {
        String form = term.trim();
        for (String prefix : RegexConstants.prefixes) {
            if (form.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                form = form.substring(prefix.length()).trim();
                break;
            }
        }
        String plain = AbstractEventHandler.stripAccents(form);
        LinkedHashMap<Long, MatchEntry> best = new LinkedHashMap<>();
        try (Cursor cursor = db.rawQuery("SELECT _id, verbid, verb FROM conjugation WHERE verb LIKE ? AND pronounid != ? ORDER BY _id",
                new String[]{RegexConstants.likePattern(form, startOnly), String.valueOf(hiddenPronounId)})) {
            while (cursor.moveToNext()) {
                String text = AbstractEventHandler.stripAccents(cursor.getString(2));
                int rank = text.equals(plain) ? 0 : 3;
                for (String word : text.split(" ")) {
                    rank = Math.min(rank, word.equals(plain) ? 1 : word.startsWith(plain) ? 2 : 3);
                }
                MatchEntry current = best.get(cursor.getLong(1));
                if (current == null || rank < current.rank) {
                    best.put(cursor.getLong(1), new MatchEntry(cursor.getLong(1), cursor.getLong(0), rank));
                }
            }
        }
        return new SearchMatches(new ArrayList<>(best.values()));
    }
}
