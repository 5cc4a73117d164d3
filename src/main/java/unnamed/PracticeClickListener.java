/*
 * Dispatches taps on the practice screen by kind: 0, 5, 6 and 7 each open an AlertDialog whose
 * choice is written to shared preferences, after which the matching summary on the fragment is
 * refreshed. Any other kind loads the deck of that number without a dialog. The multi-choice
 * dialogs edit a local boolean array as boxes change and save only when OK is pressed, so
 * cancelling leaves preferences as they were.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.itipton.spanishverbs.pro.R;

import java.util.HashSet;
import java.util.List;

/**
 * The practice screen's taps: 1 to 4 start the deck of that number; 0 picks the tense label style,
 * 5 the tenses, 6 the persons and 7 the daily goal.
 */
public final class PracticeClickListener implements View.OnClickListener {
    public final PracticeLauncher fragment;
    public final byte kind;

    public PracticeClickListener(PracticeLauncher fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        VerbConjugator conjugator = fragment.conjugator;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        switch (kind) {
            case 0: {
                // The checked row is the stored style's ordinal; choosing row i stores
                // labelStyleToString(i + 1), so row 0 stores style 1.
                int checked = ConjugationTypeMapper.ordinal(ErrorUtils.getTenseLabelStyle(fragment.getPrefs()));
                builder.setSingleChoiceItems(R.array.settings_descriptions_entries, checked, (dialog, which) -> {
                    fragment.getPrefs().edit().putString("tense_label_style", ErrorUtils.labelStyleToString(which + 1)).apply();
                    fragment.updateLabelsSummary();
                    fragment.updateTensesSummary();
                    dialog.dismiss();
                });
                break;
            }
            case 5: {
                List<TenseEntry> tenses = TenseRegistry.entries;
                // A copy of the stored set is edited, so the set returned by getStringSet is not
                // changed in place before the new one is saved.
                HashSet<String> excluded = new HashSet<>(conjugator.prefs().getStringSet("excluded_tenses", new HashSet<>()));
                String[] names = new String[tenses.size()];
                boolean[] on = new boolean[tenses.size()];
                // Tense names are shown translated only when the label style is 1; each box starts
                // checked unless the tense's name is in the excluded set.
                boolean translated = ErrorUtils.getTenseLabelStyle(fragment.getPrefs()) == 1;
                for (int i = 0; i < names.length; i++) {
                    names[i] = conjugator.getTenseName(tenses.get(i), translated);
                    on[i] = !excluded.contains(tenses.get(i).name);
                }
                builder.setTitle(R.string.practice_tenses)
                        .setMultiChoiceItems(names, on, (dialog, which, checked) -> on[which] = checked)
                        .setPositiveButton(R.string.common_ok, (dialog, which) -> {
                            // On OK every listed tense is re-decided from its box, so an unchecked
                            // tense is added to the excluded set and a checked one removed; names
                            // outside the registry list stay as they were.
                            for (int i = 0; i < names.length; i++) {
                                if (on[i]) {
                                    excluded.remove(tenses.get(i).name);
                                } else {
                                    excluded.add(tenses.get(i).name);
                                }
                            }
                            conjugator.prefs().edit().putStringSet("excluded_tenses", excluded).apply();
                            fragment.updateTensesSummary();
                            fragment.executor.execute(new DispatchTask(fragment, (byte) 17));
                        });
                break;
            }
            case 6: {
                // Persons are listed in the language's pronoun order, and a box starts checked
                // when its pronoun id is in the selected set.
                List<Integer> order = PronounTable.getPronounOrder(VerbConjugator.languageCode(context));
                HashSet<Integer> selected = conjugator.selectedPronouns();
                String[] names = new String[order.size()];
                boolean[] on = new boolean[order.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = fragment.getPersonPronoun(order.get(i));
                    on[i] = selected.contains(order.get(i));
                }
                builder.setTitle(R.string.practice_persons)
                        .setMultiChoiceItems(names, on, (dialog, which, checked) -> on[which] = checked)
                        .setPositiveButton(R.string.common_ok, (dialog, which) -> {
                            // The saved set is rebuilt from scratch and holds each checked pronoun
                            // id as a string, e.g. ids 1 and 3 give {"1", "3"}; with nothing
                            // checked an empty set is saved.
                            HashSet<String> persons = new HashSet<>();
                            for (int i = 0; i < names.length; i++) {
                                if (on[i]) {
                                    persons.add(String.valueOf(order.get(i)));
                                }
                            }
                            conjugator.prefs().edit().putStringSet("practice_persons", persons).apply();
                            fragment.updatePersonsSummary();
                            fragment.executor.execute(new DispatchTask(fragment, (byte) 17));
                        });
                break;
            }
            case 7: {
                // The stored goal, 20 when unset, goes through normalizeGoal before it is matched
                // against goalValues.
                int goal = GoalStorage.normalizeGoal(fragment.getPrefs().getInt("practice_daily_goal", 20));
                String[] names = new String[GoalStorage.goalValues.length];
                int checked = 0;
                for (int i = 0; i < names.length; i++) {
                    names[i] = context.getResources().getQuantityString(R.plurals.practice_goal_option, GoalStorage.goalValues[i], GoalStorage.goalValues[i]);
                    // The checked row is the last option equal to the goal, and row 0 when none
                    // matches.
                    checked = GoalStorage.goalValues[i] == goal ? i : checked;
                }
                builder.setTitle(R.string.practice_goal_title).setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // Choosing row i stores the goal value goalValues[i], not the row index.
                    fragment.getPrefs().edit().putInt("practice_daily_goal", GoalStorage.goalValues[which]).apply();
                    fragment.updateGoalProgress();
                    dialog.dismiss();
                });
                break;
            }
            // Kinds other than 0, 5, 6 and 7 load the deck numbered by kind and return before
            // builder.show, so no empty dialog appears.
            default:
                fragment.loadDeck(kind);
                return;
        }
        builder.show();
    }
}
