package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;

/** Pinned favourites: verb ids kept in the prefs file "pinned_favourites" and listed first. */
public final class ActionBarController {

    // --- Pinned favourites ---

    /** Puts pinned verb ids first, ahead of the given order. */
    public static String buildOrderClause(String orderBy, LinkedHashSet<Long> favIds) {
        // An empty pin set leaves the caller's order untouched.
        if (favIds.isEmpty()) {
            return orderBy;
        }
        // Pinned rows get 0 and sort ahead of the rest; orderBy then orders rows within each group, so
        // the order in which verbs were pinned is not kept.
        return "CASE WHEN verb._id IN (" + SyncUserData.favouritesToString(favIds) + ") THEN 0 ELSE 1 END, " + orderBy;
    }

    public static LinkedHashSet<Long> getPinnedIds(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("pinned_favourites", Context.MODE_PRIVATE);
        return SyncUserData.parseFavouriteIds(prefs.getString("ids", null));
    }

    public static void setPinned(Context context, long verbId, boolean pinned) {
        // Works on a copy, so the set returned by getPinnedIds is never modified. The
        // LinkedHashSet keeps a newly pinned id last.
        LinkedHashSet<Long> ids = new LinkedHashSet<>(getPinnedIds(context));
        // Preferences are written only when add or remove changed the set, so repeating a pin or
        // unpin skips the write.
        if (pinned ? ids.add(verbId) : ids.remove(verbId)) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("pinned_favourites", Context.MODE_PRIVATE);
            prefs.edit().putString("ids", SyncUserData.favouritesToString(ids)).apply();
        }
    }
}
