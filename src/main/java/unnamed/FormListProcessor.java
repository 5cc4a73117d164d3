package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/** Applies the form settings to the rows of each tense before a conjugations page shows them. */
public final class FormListProcessor {
    /**
     * With merge_identical_pronouns on, rows of one tense with the same form become one row whose
     * pronoun lists both pronouns' parts once: "ustedes" and "ellos/ellas/ustedes" with "tienen" give
     * "ustedes/ellos/ellas tienen".
     */
    @SafeVarargs
    public static void process(Context context, ArrayList<FormRow>... tenses) {
        if (!context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE).getBoolean("merge_identical_pronouns", false)) {
            return;
        }
        for (ArrayList<FormRow> rows : tenses) {
            for (int i = 0; i < rows.size(); i++) {
                FormRow keeper = rows.get(i);
                for (int j = rows.size() - 1; j > i; j--) {
                    FormRow other = rows.get(j);
                    if (keeper.form != null && keeper.form.equals(other.form)) {
                        LinkedHashSet<String> parts = new LinkedHashSet<>(Arrays.asList(keeper.pronoun.split("/")));
                        parts.addAll(Arrays.asList(other.pronoun.split("/")));
                        keeper.pronoun = String.join("/", parts);
                        rows.remove(j);
                    }
                }
            }
        }
    }
}
