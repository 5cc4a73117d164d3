package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The practice progress rows of the favourites CSV: "practice", the verb language, the progress key
 * ("verb id|tense|pronoun"), box, last review and due time. Their first field is no verb id, so the
 * favourites import passes over them.
 */
public final class ThemeUtils {
    public static final String PRACTICE_ROW = "practice";

    /** One row per card, sorted by key. */
    public static ArrayList<String[]> toCsvRows(String language, Map<String, ReviewState> progress) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, ReviewState> card : new TreeMap<>(progress).entrySet()) {
            ReviewState state = card.getValue();
            rows.add(new String[]{PRACTICE_ROW, language, card.getKey(), String.valueOf(state.box),
                    String.valueOf(state.lastReviewed), String.valueOf(state.due)});
        }
        return rows;
    }

    /**
     * The progress in the rows of this language; rows of another language (verb ids differ between
     * the apps), other rows and rows with unreadable numbers are left out.
     */
    public static HashMap<String, ReviewState> fromCsvRows(List<String[]> rows, String language) {
        HashMap<String, ReviewState> progress = new HashMap<>();
        for (String[] row : rows) {
            if (row.length == 6 && PRACTICE_ROW.equals(row[0]) && language.equals(row[1])) {
                try {
                    progress.put(row[2], new ReviewState(Integer.parseInt(row[3]), Double.parseDouble(row[4]), Double.parseDouble(row[5])));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return progress;
    }
}
