/*
 * Turns a deck into a flashcard session in the background, then hands off to the main thread. run
 * snapshots the review progress, conjugates each verb of the deck for the selected tenses and
 * makes every form that passes the pronoun filter into a Question with up to three wrong choices.
 * It then sorts the cards into due, new and later groups and trims them to the session length.
 * start hides the deck spinners and launches FlashcardSessionActivity with the cards.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/**
 * Builds a deck's session in the background: cards that are due first (soonest first), then new ones
 * in random order, then those due next, up to the session length; then starts the session.
 */
public final class QuizLoaderTask implements Runnable {
    /**
     * Indexed by ConjugationTypeMapper.ordinal(deck) to name the deck in the analytics bundle and
     * the intent.
     */
    public static final String[] DECK_NAMES = {"common", "favourites", "all", "irregular"};

    public final PracticeLauncher fragment;
    public final int deck;
    public final int length;
    public final int answerMode;

    public QuizLoaderTask(PracticeLauncher fragment, int deck, int length, int answerMode) {
        this.fragment = fragment;
        this.deck = deck;
        this.length = length;
        this.answerMode = answerMode;
    }

    @Override
    public void run() {
        VerbConjugator conjugator = fragment.conjugator;
        Context context = conjugator.context;
        int style = ErrorUtils.getTenseLabelStyle(conjugator.prefs());
        List<TenseEntry> tenses = conjugator.selectedTenses();
        HashSet<Integer> persons = conjugator.selectedPronouns();
        String lang = VerbConjugator.languageCode(context);
        Map<String, ReviewState> progress;
        FlashcardProgressStore store = conjugator.progressStore;
        // The progress map is copied while holding the store's lock, so the rest of the run works
        // on a snapshot that later writes to the store do not change.
        synchronized (store) {
            progress = new HashMap<>(store.load());
        }
        // Seconds since the epoch as a double; ReviewState.due is compared against this value, so
        // it is taken in the same unit.
        double now = System.currentTimeMillis() / 1000.0;
        ArrayList<Question> due = new ArrayList<>();
        ArrayList<Question> fresh = new ArrayList<>();
        ArrayList<Question> later = new ArrayList<>();
        // Shared across all verbs of the deck and passed to every conjugate call.
        HashMap<Integer, Map<String, List<ConjugatedForm>>> cache = new HashMap<>();
        for (Map.Entry<Integer, String[]> verb : conjugator.verbsByIndex(deck).entrySet()) {
            Map<String, List<ConjugatedForm>> forms = conjugator.conjugate(verb.getKey(), tenses, cache);
            for (TenseEntry tense : tenses) {
                List<ConjugatedForm> list = forms.get(tense.name);
                // A tense missing from the conjugation result adds no cards for that verb.
                if (list == null) {
                    continue;
                }
                // The card's label combines the tense's translated and untranslated names,
                // separated by a newline and shaped by the label style.
                String prompt = ErrorUtils.buildLabel(style, "\n", conjugator.getTenseName(tense, true),
                        conjugator.getTenseName(tense, false));
                for (ConjugatedForm form : list) {
                    if (!PronounTable.matchesPronounFilter(form.pronoun, persons, lang)) {
                        continue;
                    }
                    ArrayList<AnswerOption> choices = new ArrayList<>();
                    for (ConjugatedForm other : list) {
                        // Wrong choices are the other forms of the same tense, skipping any equal
                        // to the answer and any already added; for "hablo" among six distinct
                        // forms of hablar this leaves the five others.
                        if (!other.form.equals(form.form) && choices.stream().noneMatch(c -> c.text.equals(other.form))) {
                            choices.add(new AnswerOption(other.form, other.label));
                        }
                    }
                    Collections.shuffle(choices);
                    // Entry 0 of the verb's value is the infinitive and entry 1 the translation;
                    // null samples become empty strings, and after shuffling only the first three
                    // choices are kept, fewer when the tense has fewer distinct forms.
                    Question card = new Question(verb.getKey(), verb.getValue()[0], tense.name, form.pronoun, form.form,
                            prompt, form.label, verb.getValue()[1], form.sample == null ? "" : form.sample,
                            form.sampleTranslation == null ? "" : form.sampleTranslation,
                            new ArrayList<>(choices.subList(0, Math.min(3, choices.size()))));
                    // Progress is keyed "id|tense|pronoun", e.g. "12|present|yo"; no entry makes
                    // the card new, an entry due at or before now makes it due, and any other
                    // entry puts it in later.
                    ReviewState state = progress.get(card.id + "|" + card.tense + "|" + card.form);
                    (state == null ? fresh : state.due <= now ? due : later).add(card);
                }
            }
        }
        // progress.get is only called for due and later cards, which were placed there because
        // their key has an entry, so it does not return null here.
        Comparator<Question> byDue = Comparator.comparingDouble(q -> progress.get(q.id + "|" + q.tense + "|" + q.form).due);
        due.sort(byDue);
        later.sort(byDue);
        Collections.shuffle(fresh);
        ArrayList<Question> cards = new ArrayList<>(due);
        cards.addAll(fresh);
        cards.addAll(later);
        // The session is the first length cards: with length 20, 5 due and 30 new cards it holds
        // the 5 due cards and 15 of the shuffled new ones, and no later card.
        ArrayList<Question> session = new ArrayList<>(cards.subList(0, Math.min(length, cards.size())));
        // start changes views, so it is posted to the main thread; tenses.size() goes along for
        // the analytics bundle.
        fragment.mainHandler.post(() -> start(session, tenses.size()));
    }

    /** On the main thread: the deck's spinner goes, and the session starts when it has cards. */
    public void start(ArrayList<Question> cards, int tenseCount) {
        // The loading flag is cleared before the isAdded check, so it resets even when the
        // fragment is no longer added.
        fragment.loadingDeck = 0;
        if (!fragment.isAdded()) {
            return;
        }
        // All four spinners are hidden, whichever deck was loading.
        for (int id : new int[]{R.id.deck_common_progress, R.id.deck_favourites_progress, R.id.deck_all_progress,
                R.id.deck_irregular_progress}) {
            fragment.requireView().findViewById(id).setVisibility(View.GONE);
        }
        Context context = fragment.requireContext();
        // A deck with no matching forms shows a toast and starts nothing.
        if (cards.isEmpty()) {
            Toast.makeText(context, R.string.practice_deck_empty, Toast.LENGTH_LONG).show();
            return;
        }
        String deckName = DECK_NAMES[ConjugationTypeMapper.ordinal(deck)];
        Bundle bundle = new Bundle();
        bundle.putString("deck", deckName);
        bundle.putInt("size", cards.size());
        bundle.putInt("tenses_enabled", tenseCount);
        bundle.putString("first_card_tense", cards.get(0).tense);
        bundle.putString("answer_mode", ConjugationTypeMapper.keyOf(answerMode));
        FirebaseAnalytics.getInstance(context).a(bundle, "practice_session_start");
        Intent intent = new Intent(context, FlashcardSessionActivity.class);
        // The cards travel as a serializable extra, which works because Question implements
        // Serializable, as does ArrayList.
        intent.putExtra("cards", cards);
        intent.putExtra("deck", deckName);
        intent.putExtra("answer_mode", ConjugationTypeMapper.keyOf(answerMode));
        fragment.startActivity(intent);
    }
}
