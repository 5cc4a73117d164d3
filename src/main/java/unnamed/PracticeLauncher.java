/*
 * Drives the practice screen fragment. It inflates the layout, restores saved choices (hidden
 * translations, start from translation, answer mode, session length) from a shared preferences
 * file into switches and toggle groups, and gives each row a listener tagged with its own code
 * byte. Summaries of tenses, persons, labels and the daily goal are rebuilt from preferences and
 * from the VerbConjugator created in onViewCreated, which must exist before the tense and person
 * summaries run. Deck loading runs on a single worker thread that is shared with onResume's task,
 * and loadingDeck keeps a second load from starting.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import verbs.itipton.com.verbconjugationsandroid.views.ProgressRingView;

public class PracticeLauncher extends Fragment {
    /**
     * Only these lengths are accepted, and any other saved value falls back to 10; loadDeck
     * repeats the same three values in its own check.
     */
    public static final int[] SESSION_LENGTHS = {10, 20, 50};
    public static final int[] PERSON_INDICES = {1, 2, 3, 4};

    public VerbConjugator conjugator;
    /**
     * Zero means no deck is loading. loadDeck stores the requested deck here and ignores further
     * calls while it is non-zero.
     */
    public int loadingDeck = 0;
    /**
     * With one worker thread, tasks queued here run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void logPracticeOpened(Context context, String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        FirebaseAnalytics.getInstance(context).a(params, "practice_opened");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_practice, container, false);
    }

    @Override
    public final void onDestroy() {
        // shutdownNow drops queued tasks and attempts to stop a running one, so background loads
        // do not keep running after the fragment is destroyed.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on the worker thread, so it can overlap with the main-thread refreshes below.
        executor.execute(new DispatchTask(this, (byte) 17));

        updateGoalProgress();
        updatePersonsSummary();
        // The label row is hidden when the default language is English, so for English the label
        // and tense summaries are not refreshed on resume.
        if (requireView().findViewById(R.id.practice_labels).getVisibility() == View.VISIBLE) {
            updateLabelsSummary();
            updateTensesSummary();
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be created before updateTensesSummary and updatePersonsSummary below, because both
        // read it.
        conjugator = new VerbConjugator(requireContext());

        requireView().findViewById(R.id.deck_common).setOnClickListener(new PracticeClickListener(this, (byte) 1));
        requireView().findViewById(R.id.deck_favourites).setOnClickListener(new PracticeClickListener(this, (byte) 2));
        requireView().findViewById(R.id.deck_all).setOnClickListener(new PracticeClickListener(this, (byte) 3));
        requireView().findViewById(R.id.deck_irregular).setOnClickListener(new PracticeClickListener(this, (byte) 4));

        requireView().findViewById(R.id.practice_tenses).setOnClickListener(new PracticeClickListener(this, (byte) 5));
        updateTensesSummary();

        requireView().findViewById(R.id.practice_persons).setOnClickListener(new PracticeClickListener(this, (byte) 6));
        updatePersonsSummary();

        MaterialSwitch hideTranslations = requireView().findViewById(R.id.practice_hide_translations);
        hideTranslations.setChecked(getPrefs().getBoolean("practice_hide_translations", false));
        hideTranslations.setOnCheckedChangeListener(new PracticeSwitchListener(this, (byte) 0));

        MaterialSwitch startFromTranslation = requireView().findViewById(R.id.practice_start_from_translation);
        startFromTranslation.setChecked(getPrefs().getBoolean("practice_start_from_translation", false));
        startFromTranslation.setOnCheckedChangeListener(new PracticeSwitchListener(this, (byte) 1));

        View labelRow = requireView().findViewById(R.id.practice_labels);
        // With English as the default language there are no tense labels to choose, so the row is
        // hidden and gets no listener.
        if ("english".equals(AppUtils2.getDefaultLanguage(requireContext()))) {
            labelRow.setVisibility(View.GONE);
        } else {
            labelRow.setOnClickListener(new PracticeClickListener(this, (byte) 0));
            updateLabelsSummary();
        }

        MaterialButtonToggleGroup answerModeGroup = requireView().findViewById(R.id.answer_mode_group);
        // Ordinal 1 selects choose and 2 selects type; every other ordinal, including 0, falls
        // back to the flip button.
        int modeOrdinal = ConjugationTypeMapper.ordinal(loadAnswerMode());
        int checkedId = switch (modeOrdinal) {
            case 1 -> R.id.answer_mode_choose;
            case 2 -> R.id.answer_mode_type;
            default -> R.id.answer_mode_flip;
        };
        // The button is checked before the listener is added below, so restoring the saved
        // mode does not fire it.
        answerModeGroup.check(checkedId);
        TextView footer = requireView().findViewById(R.id.answer_mode_footer);
        // The footer switches on the raw mode value rather than its ordinal: 2 gives the choose
        // text, 3 the type text, and anything else, including the fallback 1, the flip text.
        footer.setText(switch (loadAnswerMode()) {
            case 2 -> R.string.practice_mode_choose_footer;
            case 3 -> R.string.practice_mode_type_footer;
            default -> R.string.practice_mode_flip_footer;
        });
        answerModeGroup.addOnButtonCheckedListener(new ToggleCheckedListener(this, (byte) 1));

        requireView().findViewById(R.id.goal_button).setOnClickListener(new PracticeClickListener(this, (byte) 7));

        MaterialButtonToggleGroup sessionGroup = requireView().findViewById(R.id.session_length_group);
        // A stored value outside SESSION_LENGTHS, for example 30, leaves validLength false and
        // checks length_10.
        int savedLength = getPrefs().getInt("practice_session_length", 10);
        boolean validLength = false;
        for (int value : SESSION_LENGTHS) {
            if (value == savedLength) {
                validLength = true;
                break;
            }
        }
        // An unlisted value is already mapped to length_10 here, so the default branch is reached
        // only for 20.
        int checkedLengthId = !validLength ? R.id.length_10 : switch (savedLength) {
            case 10 -> R.id.length_10;
            case 50 -> R.id.length_50;
            default -> R.id.length_20;
        };
        sessionGroup.check(checkedLengthId);
        sessionGroup.addOnButtonCheckedListener(new ToggleCheckedListener(this, (byte) 0));
    }

    public final int loadAnswerMode() {
        // The stored string is matched against the name of each of the three modes. An absent or
        // unmatched value returns 1.
        String serialized = getPrefs().getString("practice_answer_mode", null);
        for (int mode : ConjugationTypeMapper.values(3)) {
            if (ConjugationTypeMapper.name(mode).equals(serialized)) {
                return mode;
            }
        }
        return 1;
    }

    public final String getPersonPronoun(int person) {
        boolean useVosotros = getPrefs().getBoolean("second_person_plural_vosotros", true);
        boolean useVos = getPrefs().getBoolean("second_person_singular_vos", false);
        String language = VerbConjugator.languageCode(requireContext());
        String[] pronouns = switch (language) {
            // With Spanish and vos enabled, person 2 gives "vos". With vosotros disabled, person 5
            // becomes "ustedes" and person 6 drops "ustedes".
            case "es" -> new String[]{"yo", useVos ? "vos" : "tú", "él/ella/usted", "nosotros", useVosotros ? "vosotros" : "ustedes", useVosotros ? "ellos/ellas/ustedes" : "ellos/ellas"};
            case "it" -> new String[]{"io", "tu", "lui/lei", "noi", "voi", "loro"};
            case "de" -> new String[]{"ich", "du", "er/sie/es", "wir", "ihr", "sie/Sie"};
            case "fr" -> new String[]{"je", "tu", "il/elle/on", "nous", "vous", "ils/elles"};
            case "pt" -> new String[]{"eu", "tu", "ele/ela/você", "nós", "vós", "eles/elas/vocês"};
            default -> new String[]{"I", "you", "he/she/it", "we", "you", "they"};
        };
        // Persons are 1-based, so person 1 reads index 0. Any value outside 1..6 yields an empty
        // string and does not throw.
        return person >= 1 && person <= pronouns.length ? pronouns[person - 1] : "";
    }

    public final SharedPreferences getPrefs() {
        // updateGoalProgress reads a different file, named by AppUtils2.getPrefsName, and not this
        // one.
        return requireContext().getSharedPreferences("com.example.sv", Context.MODE_PRIVATE);
    }

    public final void loadDeck(int deck) {
        // A tap while another deck is loading is ignored, whichever deck it is for.
        if (loadingDeck != 0) return;
        loadingDeck = deck;

        // Each deck shows the spinner on its own tile. Ordinal 2 and any unmatched ordinal use the
        // all-decks spinner.
        View progress = switch (ConjugationTypeMapper.ordinal(deck)) {
            case 0 -> requireView().findViewById(R.id.deck_common_progress);
            case 1 -> requireView().findViewById(R.id.deck_favourites_progress);
            case 3 -> requireView().findViewById(R.id.deck_irregular_progress);
            default -> requireView().findViewById(R.id.deck_all_progress);
        };
        progress.setVisibility(View.VISIBLE);

        SharedPreferences prefs = getPrefs();
        int length = prefs.getInt("practice_session_length", 10);
        // Repeats the check from onViewCreated, so a corrupted saved length still starts a 10-card
        // session.
        if (!java.util.Arrays.asList(10, 20, 50).contains(length)) {
            length = 10;
        }
        int answerMode = loadAnswerMode();
        // The task gets the length and mode as read now on the main thread, so changing a
        // preference later does not affect a load already queued.
        executor.execute(new QuizLoaderTask(this, deck, length, answerMode));
    }

    public final void updateGoalProgress() {
        Context context = requireContext();
        // The goal is passed through normalizeGoal before it is used as the divisor below.
        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        int goal = GoalStorage.normalizeGoal(prefs.getInt("practice_daily_goal", 20));

        java.util.Map<String, Integer> counts = GoalStorage.parseDayCounts(prefs.getString("practice_day_counts", null));
        LocalDate today = LocalDate.now();
        Integer count = counts.get(today.toString());
        // Counts are keyed by LocalDate.toString() of each day. A day with no entry counts as 0.
        int todayCount = count == null ? 0 : count;

        Set<String> days = GoalStorage.parseSessionDays(prefs.getString("practice_session_days", null));
        LocalDate cursor = today;
        // If there is no session yet today, counting starts from yesterday, so the streak is not
        // broken before today's practice. Example: today is absent and yesterday and the day
        // before are present, which gives a streak of 2.
        if (!days.contains(cursor.toString())) {
            cursor = cursor.minusDays(1L);
        }
        int streak = 0;
        while (days.contains(cursor.toString())) {
            streak++;
            cursor = cursor.minusDays(1L);
        }

        ProgressRingView ring = requireView().findViewById(R.id.goal_ring);
        ring.setStrokeWidthDp(6f);
        // The ratio can exceed 1: with 25 cards and a goal of 20 the ring gets 1.25, while the
        // text below clamps the count and shows 20 of 20.
        ring.setProgress((float) todayCount / goal);
        ((TextView) requireView().findViewById(R.id.goal_ring_text)).setText(getString(R.string.practice_goal_ring, Math.min(todayCount, goal), goal));

        TextView streakLabel = requireView().findViewById(R.id.streak_label);
        streakLabel.setText(streak > 0 ? getResources().getQuantityString(R.plurals.practice_streak, streak, streak) : getString(R.string.practice_streak_none));
        requireView().findViewById(R.id.streak_flame).setVisibility(streak > 0 ? View.VISIBLE : View.GONE);

        TextView cardsToday = requireView().findViewById(R.id.cards_today_label);
        // The plural form is chosen by the goal, while both the count and the goal are passed as
        // format arguments.
        cardsToday.setText(getResources().getQuantityString(R.plurals.practice_cards_today, goal, todayCount, goal));

        // Combines both labels into one spoken description for accessibility services.
        requireView().findViewById(R.id.goal_text).setContentDescription(streakLabel.getText() + ". " + cardsToday.getText());
    }

    public final void updateLabelsSummary() {
        // The array is indexed by the ordinal of the saved label style, so its entries must follow
        // the same order as those ordinals.
        String[] entries = getResources().getStringArray(R.array.settings_descriptions_entries);
        ((TextView) requireView().findViewById(R.id.practice_labels_value)).setText(entries[ConjugationTypeMapper.ordinal(ErrorUtils.getTenseLabelStyle(getPrefs()))]);
    }

    public final void updatePersonsSummary() {
        List<Integer> ordered = PronounTable.getPronounOrder(VerbConjugator.languageCode(requireContext()));
        Set<Integer> selected = conjugator.selectedPronouns();
        List<String> labels = new ArrayList<>();
        // Persons are walked in the language's own order, so the selected pronouns appear in that
        // order. If every person is selected, the "all" string replaces the list.
        for (int person : ordered) {
            if (selected.contains(person)) {
                labels.add(getPersonPronoun(person));
            }
        }
        TextView summary = requireView().findViewById(R.id.practice_persons_summary);
        summary.setText(labels.size() == ordered.size() ? getString(R.string.practice_persons_all) : TextUtils.join(", ", labels));
    }

    public final void updateTensesSummary() {
        TextView summary = requireView().findViewById(R.id.practice_tenses_summary);
        Context context = conjugator.context;
        List<String> moodKeys = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (TenseEntry entry : conjugator.selectedTenses()) {
            moodKeys.add(VerbConjugator.moodKey(entry));
            // The style is read again for each entry from the same file that getPrefs uses. Style
            // 1 asks getTenseName for the description-style name.
            int descriptionMode = ErrorUtils.getTenseLabelStyle(conjugator.context.getSharedPreferences("com.example.sv", Context.MODE_PRIVATE));
            names.add(conjugator.getTenseName(entry, descriptionMode == 1));
        }
        String indicative = context.getString(R.string.indicative);
        String subjunctive = context.getString(R.string.subjunctive);
        String conditional = context.getString(R.string.conditional);

        // LinkedHashMap keeps groups in the order they first appear. If two tenses fall in group G
        // and a third in group H, the result is "G: a, b; H: c".
        Map<String, List<String>> byGroup = new LinkedHashMap<>();
        for (int i = 0; i < moodKeys.size(); i++) {
            String group = Helpers.selectSuffix(moodKeys.get(i), names.get(i), indicative, subjunctive, conditional);
            List<String> list = byGroup.get(group);
            if (list == null) {
                list = new ArrayList<>();
                byGroup.put(group, list);
            }
            list.add(names.get(i));
        }
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : byGroup.entrySet()) {
            String joined = String.join(", ", entry.getValue());
            String key = entry.getKey();
            // Tenses whose group key is null are joined without a prefix.
            parts.add(key != null ? key + ": " + joined : joined);
        }
        summary.setText(String.join("; ", parts));
    }
}
