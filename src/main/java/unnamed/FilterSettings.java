package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.itipton.spanishverbs.pro.R;

/**
 * The verb filter of the drawer dialog, kept in the main preferences: regularity, verb group
 * (French builds only, 0 = any) and the "common" limit on the frequency rank (0 = all).
 */
public final class FilterSettings {
    /** The "common" choices after "all": the verbs ranked in the top N. */
    public static final int[] commonValues = {100, 250, 500};

    public WordFilter wordFilter;
    public int groupFilter;
    public int commonFilter;

    public FilterSettings(WordFilter wordFilter, int groupFilter, int commonFilter) {
        this.wordFilter = wordFilter;
        this.groupFilter = groupFilter;
        this.commonFilter = commonFilter;
    }

    public static FilterSettings load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        WordFilter wordFilter;
        try {
            wordFilter = WordFilter.valueOf(prefs.getString("filter_word", WordFilter.ALL.name()));
        } catch (IllegalArgumentException e) {
            wordFilter = WordFilter.ALL;
        }
        return new FilterSettings(wordFilter, prefs.getInt("filter_group", 0), prefs.getInt("filter_common", 0));
    }

    public void save(Context context) {
        context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE).edit()
                .putString("filter_word", wordFilter.name())
                .putInt("filter_group", groupFilter)
                .putInt("filter_common", commonFilter)
                .apply();
    }

    public boolean isActive() {
        return wordFilter != WordFilter.ALL || groupFilter != 0 || commonFilter != 0;
    }

    /** A verb without a rank (0) is not among the common ones. */
    public boolean matches(int group, int rank, boolean regular) {
        if (wordFilter == WordFilter.REGULAR && !regular) return false;
        if (wordFilter == WordFilter.IRREGULAR && regular) return false;
        if (groupFilter != 0 && group != groupFilter) return false;
        return commonFilter == 0 || (rank > 0 && rank <= commonFilter);
    }

    public static String groupLabel(Context context, int group) {
        switch (group) {
            case 1: return context.getString(R.string.filter_group_1);
            case 2: return context.getString(R.string.filter_group_2);
            case 3: return context.getString(R.string.filter_group_3);
            default: return context.getString(R.string.filter_group_all);
        }
    }
}
