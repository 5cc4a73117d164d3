package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;

/** Practice goal and reminder values as stored in the preferences. */
public final class GoalStorage {
    /** "HH:mm" to a time; anything else gives the default reminder time 19:00. */
    public static LocalTime parseTime(String value) {
        try {
            return LocalTime.parse(value);
        } catch (DateTimeParseException | NullPointerException e) {
            return LocalTime.of(19, 0);
        }
    }

    public static String toTimeString(int hour, int minute) {
        return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
    }

    /** The practice days stored as a JSON array of ISO dates; null or bad input gives none. */
    public static TreeSet<String> parseSessionDays(String value) {
        TreeSet<String> days = new TreeSet<>();
        if (value != null) {
            try {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    days.add(array.getString(i));
                }
            } catch (JSONException ignored) {
            }
        }
        return days;
    }

    /** The daily goals the settings offer (cards a day). */
    public static final int[] goalValues = {10, 20, 50};

    /** A stored goal that is not one of goalValues gives the default goal 20. */
    public static int normalizeGoal(int goal) {
        for (int value : goalValues) {
            if (value == goal) {
                return goal;
            }
        }
        return 20;
    }

    /** Cards answered by ISO day, stored as a JSON object; null or bad input gives none. */
    public static TreeMap<String, Integer> parseDayCounts(String value) {
        TreeMap<String, Integer> counts = new TreeMap<>();
        if (value != null) {
            try {
                JSONObject object = new JSONObject(value);
                for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String day = keys.next();
                    counts.put(day, object.getInt(day));
                }
            } catch (JSONException ignored) {
            }
        }
        return counts;
    }
}
