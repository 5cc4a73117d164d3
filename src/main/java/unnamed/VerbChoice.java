package unnamed;

import android.content.SharedPreferences;

import java.util.Random;

/** The verb picked by RandomVerbLoader, and its query helpers. */
public final class VerbChoice {
    public final long id;
    public final String text;
    public final String translation;
    public final boolean favourite;

    public VerbChoice(long id, String text, String translation, boolean favourite) {
        this.id = id;
        this.text = text;
        this.translation = translation;
        this.favourite = favourite;
    }

    /** The column of a language under an alias; German follows the eszett setting as the lists do. */
    public static String localisedColumn(String language, String alias, SharedPreferences prefs) {
        String column = "verb." + language;
        if ("german".equals(language)) {
            column = prefs.getBoolean("eszett_use_eszett", true) ? "lower(german)" : "lower(replace(german, \"\u00df\", \"ss\"))";
        }
        return column + " as " + alias;
    }

    /** Index of a random id other than currentId (unless it is the only one); -1 when empty. */
    public static int pickIndex(long[] ids, long currentId, Random random) {
        if (ids.length == 0) return -1;
        if (ids.length == 1) return 0;
        int others = 0;
        for (long id : ids) if (id != currentId) others++;
        if (others == 0) return random.nextInt(ids.length);
        int pick = random.nextInt(others);
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != currentId && pick-- == 0) return i;
        }
        return -1;
    }
}
