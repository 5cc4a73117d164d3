package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The text of a verb's conjugations for sharing: the title, then each mood heading and its tenses
 * (label and "pronoun form" lines), leaving out empty tenses and those in excluded_tenses.
 */
public final class SqlUtilsBuilderHolder {
    public final Activity activity;
    public final String title;
    /** Headings as {null, heading} and tenses as {key, label, forms}, in order. */
    public final ArrayList<String[]> lines = new ArrayList<>();
    /** Keys of the tenses added. */
    public final HashSet<String> tenseKeys = new HashSet<>();
    private final SharedPreferences prefs;

    public SqlUtilsBuilderHolder(Activity activity, String verbLanguage, String verbLocalised) {
        this.activity = activity;
        this.title = activity.getString(com.itipton.spanishverbs.pro.R.string.verb_conjugation_title, verbLanguage, verbLocalised);
        this.prefs = activity.getSharedPreferences(AppUtils2.getPrefsName(activity), Context.MODE_PRIVATE);
    }

    public void addHeading(int heading) {
        lines.add(new String[]{null, activity.getString(heading)});
    }

    public void addTense(String key, int translated, int original, List<FormRow> forms) {
        if (forms.isEmpty() || prefs.getStringSet("excluded_tenses", new HashSet<>()).contains(key)) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (FormRow row : forms) {
            text.append(text.length() > 0 ? "\n" : "").append(row.pronoun.isEmpty() ? row.form : row.pronoun + " " + row.form);
        }
        String label = ErrorUtils.buildLabel(ErrorUtils.getTenseLabelStyle(prefs), " / ",
                activity.getString(translated), activity.getString(original));
        lines.add(new String[]{key, label, text.toString()});
        tenseKeys.add(key);
    }

    /** Plain text, or HTML when html is set; a heading shows only when one of its tenses is in tenseKeys. */
    public static String buildText(boolean html, String title, List<String[]> lines, Set<String> tenseKeys) {
        String br = html ? "<br>" : "\n";
        StringBuilder text = new StringBuilder(html ? "<b>" + TextUtils.htmlEncode(title) + "</b>" : title).append(br);
        String heading = null;
        for (String[] line : lines) {
            if (line[0] == null) {
                heading = line[1];
            } else if (tenseKeys.contains(line[0])) {
                if (heading != null) {
                    text.append(br).append(html ? "<b>" + TextUtils.htmlEncode(heading) + "</b>" : heading.toUpperCase()).append(br);
                    heading = null;
                }
                String forms = html ? TextUtils.htmlEncode(line[2]).replace("\n", br) : line[2];
                text.append(html ? "<i>" + TextUtils.htmlEncode(line[1]) + "</i>" : line[1]).append(br).append(forms).append(br);
            }
        }
        return text.toString();
    }
}
