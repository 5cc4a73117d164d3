/*
 * Runs one practice session over the card list passed in the launching intent, in one of three
 * answer modes: a self-graded reveal, multiple choice on four reusable buttons, or a typed answer
 * that is judged exact, almost or wrong. onCreate binds the views, builds the accent bar for the
 * learned language and creates the session state, then calls showCurrentCard, which renders
 * whichever entry the session points at. Each grade goes through submitAnswer, which updates the
 * stored review box, today's goal count and analytics, may queue a repeat of a missed card, then
 * advances the index and calls showCurrentCard again. Typed answers pass through checkTypedAnswer,
 * then submitChecked, then showAnswer before they are graded. When the session has no current
 * entry, showCurrentCard builds the summary instead, and recordSessionEnd later logs the outcome,
 * may show a loaded interstitial and closes the screen.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.LocaleList;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import unnamed.AbandonDialogClickListener;
import unnamed.AdManager;
import unnamed.AdRequestParams;
import unnamed.AdsInitializer;
import unnamed.AnswerOption;
import unnamed.AnswerResult;
import unnamed.AppHelpers;
import unnamed.AppUtils2;
import unnamed.ClickHandler;
import unnamed.ConjugationTypeMapper;
import unnamed.ConjugationUtils;
import unnamed.DateNotBeforeFilter;
import unnamed.ErrorUtils;
import unnamed.FlashcardClickListener;
import unnamed.FlashcardHost;
import unnamed.FlashcardProgressStore;
import unnamed.FlashcardSessionState;
import unnamed.FocusChangeListener;
import unnamed.GlossWords;
import unnamed.GoalStorage;
import unnamed.LayoutChangeListener;
import unnamed.LengthKey;
import unnamed.LocalizedText;
import unnamed.MarginLayoutHelper;
import unnamed.MultiTaskRunnable;
import unnamed.PendingAd;
import unnamed.PermissionResultCallback;
import unnamed.PracticeEntry;
import unnamed.Preconditions;
import unnamed.PronounHelper;
import unnamed.Question;
import unnamed.ReviewState;
import unnamed.SessionPresenter;
import unnamed.RingProgressUpdater;
import unnamed.TaggedDelegate;
import unnamed.TenseEntry;
import unnamed.TenseGuide;
import unnamed.TenseRegistry;
import unnamed.TypeEditorActionListener;
import unnamed.TypeTextWatcher;
import unnamed.VerbConjugator;
import unnamed.VerbActionListener;
import unnamed.VerbClickListener;

import verbs.itipton.com.verbconjugationsandroid.views.ProgressRingView;

/**
 * Active flashcard session with answer modes:
 *  - 1 (Flashcards): see prompt, reveal, self-grade (Again/Got it).
 *  - 2 (Multiple choice): up to 4 options.
 *  - 3 (Type the form): text field with an accent bar.
 *
 * Ends with a summary of the session.
 */
public class FlashcardSessionActivity extends FlashcardHost {

    public static final int DEFAULT_INDEX = 0;

    public Button gotItButton;
    /**
     * Obtained from FlashcardProgressStore.getInstance in onCreate. Every load, save or scan of it
     * in this class runs inside synchronized(store), so the read-modify-save sequences here do not
     * interleave with one another.
     */
    public FlashcardProgressStore progressStore;
    public Button doneButton;
    /**
     * Set in onCreate. Each session, card and reminder event below puts its data into a Bundle
     * that is handed to this object together with an event name.
     */
    public FirebaseAnalytics analytics;
    public Button reviewButton;
    public View cardContent;
    public View summaryScroll;
    public View summaryButtons;
    public LinearLayout summaryContainer;
    /** Live views for the 4 MC answer buttons (reused across cards). */
    public MaterialButton[] choiceButtons;
    /**
     * Its max is the number of session entries, repeats included, and its progress is the current
     * entry index, so a queued repeat lengthens the bar. The summary fills it to max.
     */
    public ProgressBar sessionProgress;
    // Daily goal and session/day tracking.
    public TaggedDelegate practiceStats;
    /** The inflated reminder-offer card, while shown in the summary (else null). */
    public View reminderOfferView;
    /**
     * Null until onCreate has confirmed that cards is non-empty. currentCard tolerates null, but
     * the other methods that read session directly depend on onCreate having got that far.
     */
    public FlashcardSessionState session;
    /**
     * Taken from SystemClock.elapsedRealtime, so the "seconds" values logged at abandon and
     * completion are not affected by changes to the wall clock.
     */
    public long startTime;
    public ImageButton tenseInfoButton;
    public TextView tenseLabel;
    public TextView pronounLabel;
    public TextView mainLabel;
    public TextView translationLabel;
    public TextView hintLabel;
    public TextView progressLabel;
    /**
     * Pixel size of mainLabel as inflated. showAnswer and showCurrentCard restore it because the
     * translation prompt switches mainLabel to 22sp for some cards.
     */
    public float mainTextSize;
    public TextView glossLabel;
    public TextView infinitiveLabel;
    public TextView sampleLabel;
    public TextView sampleTranslationLabel;
    public TextView resultLabel;
    /** "You typed" heading above the wrong-answer block. */
    public TextView typedCaption;
    public TextView typedLabel;
    public TextView answerCaption;
    public TextView typePrefix;
    public TextView almostFootnote;
    public EditText typeField;
    public View typeArea;
    public View choiceGrid;
    /** Bar for the type-answer mode that inserts accented characters. */
    public FlexboxLayout accentBar;
    /** Button to check a typed answer against the correct form. */
    public Button checkButton;
    public Button nextButton;
    public ImageButton autoplayButton;
    public ImageButton reportButton;
    public View speakButton;
    public View sampleRow;
    public View sampleSpeakButton;
    public View upgradeLink;
    public View answerRow;
    public Button againButton;
    /**
     * Replaced in onCreate by the "cards" intent extra when that extra is a List. An empty list
     * makes onCreate finish before a session is created.
     */
    public List<Question> cards = new ArrayList<>();
    public String deckName = "";

    /** The mode the user chose on the deck screen. */
    public int answerMode = 1;

    /** The answer mode actually being used for the current card. */
    public int cardMode = 1;

    /** True when the checked answer was fully correct. */
    public boolean answerCorrect = false;

    /** MC answer options, shuffled with the correct one. */
    public final ArrayList<AnswerOption> choiceList = new ArrayList<>();

    /** Index into choiceList of the correct option (-1 if none). */
    public int correctChoiceIndex = -1;

    /**
     * Set only in submitAnswer on the answer that lifts today's count from below the goal to the
     * goal. showCurrentCard reads it to choose between the celebration block and the plain "cards
     * today" line.
     */
    public boolean goalReached = false;

    /**
     * Fallback time for the reminder offer. showCurrentCard overwrites it from the stored
     * practice_reminder_time after normalising it, and finishReminderOffer passes it to
     * setPracticeReminder.
     */
    public String reminderTime = "19:00";

    /**
     * Registered in the constructor because the Activity Result API requires launchers to be
     * registered before the activity reaches STARTED. Its results go to a PermissionResultCallback
     * that holds this activity.
     */
    public final ActivityResultLauncher<String> permissionLauncher;

    /** Indexes of the cards missed in this session, listed in the summary. */
    public final ArrayList<Integer> wrongIndexes;

    /** Number of cards answered so far this session (for the summary). */
    public int answeredCount;
    /**
     * Counts only first passes answered as correct. Repeats never change it, so the summary's
     * "correct of total" stays within cards.size().
     */
    public int correctCount;

    /** True while a card has been revealed. */
    public boolean revealed;

    /** True once the session has been completed and the summary is shown. */
    public boolean sessionFinished;

    /**
     * Field initialisation runs here, before onCreate, so the counters start at zero even before a
     * session exists.
     */
    public FlashcardSessionActivity() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new PermissionResultCallback(this));
        wrongIndexes = new ArrayList<>();
        answeredCount = 0;
        correctCount = 0;
        revealed = false;
        sessionFinished = false;
    }

    /** Bold main line, with an optional smaller second line. */
    public static SpannableStringBuilder styleTwoLines(String main, String eyebrow) {
        // The whole main string is bolded. When eyebrow is non-empty, a newline and the eyebrow
        // are appended at 0.6 relative size. Example: main "habla" and eyebrow "he/she" give
        // "habla\nhe/she", with bold over 0–5 and the small span over 5–12, so the newline falls
        // inside the small span. The choice buttons pass null, so they show only the bold line.
        SpannableStringBuilder out = new SpannableStringBuilder(main);
        out.setSpan(new StyleSpan(Typeface.BOLD), 0, main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (eyebrow != null && !eyebrow.isEmpty()) {
            int start = out.length();
            out.append("\n").append(eyebrow);
            out.setSpan(new RelativeSizeSpan(0.6f), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }

    /** Handles the answer to the reminder offer shown in the summary. */
    public final void finishReminderOffer(boolean accepted) {
        // The offer card is removed first so it leaves the summary whichever answer was given.
        // Clearing the field keeps it from pointing at a detached view.
        View offer = reminderOfferView;
        if (offer != null) {
            summaryContainer.removeView(offer);
            reminderOfferView = null;
        }
        // Both conditions must hold. An acceptance made while notifications are not allowed falls
        // through to the branch below, which logs "denied" and offers a shortcut to the settings.
        if (accepted && AppHelpers.areNotificationsAllowed(this)) {
            AppHelpers.setPracticeReminder(this, reminderTime, true);
            logReminderResult("enabled");
            Snackbar.make(summaryContainer,
                    getString(R.string.practice_reminder_set, AppHelpers.formatTime(this, reminderTime)), Snackbar.LENGTH_LONG).show();
            return;
        }
        logReminderResult("denied");
        // The snackbar anchors on the summary container, which is visible at this point because
        // the offer is shown only in the summary. Its action uses listener code 7.
        View anchor = summaryContainer;
        Snackbar snackbar = Snackbar.make(anchor,
                anchor.getResources().getText(R.string.practice_notifications_off), Snackbar.LENGTH_LONG);
        FlashcardClickListener openSettings = new FlashcardClickListener(this, (byte) 7);
        CharSequence actionText = getText(R.string.practice_notifications_open_settings);
        snackbar.setAction(actionText, openSettings);
        snackbar.show();
    }

    /**
     * Every path ends in finish(). The abandon event is logged only for an unfinished session, and
     * the ad logic runs only for a finished one.
     */
    public final void recordSessionEnd() {
        Question lastCard = currentCard();
        // A non-null current card implies that cards is non-empty, so cards.get(0) below cannot go
        // out of range. The quit tense is the tense of the card the user was looking at when
        // leaving.
        if (!sessionFinished && lastCard != null) {
            Bundle bundleSession = new Bundle();
            bundleSession.putString("deck", deckName);
            bundleSession.putInt("size", cards.size());
            bundleSession.putInt("answered", answeredCount);
            bundleSession.putInt("correct", correctCount);
            bundleSession.putString("first_card_tense", cards.get(0).tense);
            bundleSession.putString("quit_card_tense", lastCard.tense);
            // Integer division drops partial seconds. For example, 95,400 ms elapsed is logged as
            // 95.
            bundleSession.putLong("seconds", (SystemClock.elapsedRealtime() - startTime) / 1000L);
            bundleSession.putString("answer_mode", ConjugationTypeMapper.keyOf(answerMode));
            analytics.a(bundleSession, "practice_session_abandon");
        }
        AdManager ads = AdManager.getInstance();
        // Both counters go up by one for each completed session, before the ad decision reads
        // them. For example, stored values of 4 and 1 become 5 and 2.
        if (sessionFinished) {
            SharedPreferences prefs = getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE);
            long completedSessions = prefs.getLong("practice_completed_sessions", 0L) + 1L;
            long sessionsSinceAd = prefs.getLong("practice_sessions_since_ad", 0L) + 1L;
            prefs.edit().putLong("practice_completed_sessions", completedSessions)
                    .putLong("practice_sessions_since_ad", sessionsSinceAd)
                    .apply();
            PendingAd pendingAd = ads.getPendingAd();
            // An ad is shown only when buildAdDecision is due and an ad is already loaded. Showing
            // one resets practice_sessions_since_ad to 0 and stamps last_ad_shown_time, so the
            // next decision counts from this show.
            if (MarginLayoutHelper.isDue(AdManager.buildAdDecision(this, prefs, completedSessions, sessionsSinceAd),
                    System.currentTimeMillis(), 0L) && pendingAd != null) {
                prefs.edit().putLong("last_ad_shown_time", System.currentTimeMillis())
                        .putLong("practice_sessions_since_ad", 0L).apply();
                IndexActivity.adsShownCount++;
                Bundle adBundle = new Bundle();
                adBundle.putLong("lifetime_sessions", completedSessions);
                FirebaseAnalytics.getInstance(this).a(adBundle, "practice_ad_shown");
                pendingAd.show(this);
            }
        }
        finish();
    }

    /**
     * The source is always "offer" here because the only callers are the two branches of
     * finishReminderOffer.
     */
    public final void logReminderResult(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "offer");
        bundle.putString("result", result);
        analytics.a(bundle, "practice_reminder");
    }

    /** Shows the card's answer with the given positions of the raw text marked as "almost". */
    public final SpannableString highlightAlmostMatches(Question card, String typed, List<Integer> marks) {
        // The pronoun is added in front of typed, and offset is the number of characters that
        // adds. Marks are indexes into the bare form, so each one is shifted by offset. For
        // example, if withPronoun turns a 5-character form into 8 characters, offset is 3 and mark
        // 1 highlights position 4.
        String text = card.withPronoun(typed);
        int offset = text.length() - typed.length();
        SpannableString spannable = new SpannableString(text);
        for (Integer mark : marks) {
            int pos = mark.intValue() + offset;
            // A mark outside the final text is skipped rather than failing. Each kept mark colours
            // exactly one character, with both a background and a foreground span.
            if (pos >= 0 && pos < text.length()) {
                BackgroundColorSpan span = new BackgroundColorSpan(getColor(R.color.practiceAlmostMark));
                int end = pos + 1;
                spannable.setSpan(span, pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getColor(R.color.practiceAlmost)),
                        pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Submit a grade: update this card's review box, count it for the daily
     * goal, then advance. A wrong card is repeated a few cards later.
     */
    public final void submitAnswer(boolean isCorrect) {
        // The guard requires a revealed card. Because showCurrentCard clears revealed for the next
        // card, a second tap on a grade button after the advance is ignored instead of grading the
        // next card unseen.
        PracticeEntry entry = session.getCurrentConstraintSet();
        if (!revealed || sessionFinished || entry == null) {
            return;
        }
        Question card = cards.get(entry.index);
        FlashcardProgressStore store = progressStore;
        int id = card.id;
        String tense = card.tense;
        String form = card.form;
        ReviewState previousState;
        // The previous state is read before the update so that the analytics "box" and "was_due"
        // values describe the card as it stood before this answer.
        synchronized (store) {
            Map<String, ReviewState> stored = store.load();
            // Progress key is id|tense|form; the same format must be used in the update below or it
            // lands on a different entry.
            String key = id + "|" + tense + "|" + form;
            previousState = stored.get(key);
        }
        // Seconds since the epoch, in the same unit as ReviewState.due, which the was_due
        // comparison below relies on.
        double timeNow = System.currentTimeMillis() / 1000.0;

        FlashcardProgressStore updateStore = progressStore;
        double answeredAt = System.currentTimeMillis() / 1000.0;
        synchronized (updateStore) {
            // The same key string is rebuilt here, because the lookup and the put must hit the
            // entry read above.
            HashMap<String, ReviewState> progress = (HashMap<String, ReviewState>) updateStore.load();
            String key = id + "|" + tense + "|" + form;
            ReviewState current = progress.get(key);
            int box;
            // A correct answer moves up one box, capped at 5, and an unseen card counts as box 1.
            // For example, an unseen card goes to 2, box 3 goes to 4, and box 5 stays 5. Any wrong
            // answer resets the card to box 1.
            if (isCorrect) {
                box = Math.min((current != null ? current.box : 1) + 1, 5);
            } else {
                box = 1;
            }
            // intervalDays is indexed directly by the box (1–5), and the number of days is turned
            // into seconds. The new due time is answeredAt plus that span.
            double interval = ConjugationUtils.intervalDays[box] * 24.0 * 60.0 * 60.0;
            ReviewState updated = new ReviewState(box, answeredAt, answeredAt + interval);
            progress.put(key, updated);
            updateStore.save();
        }

        // Daily goal: count this card for today; flag the goal as reached if
        // the count crosses it right now. Only the last 60 days are kept.
        TaggedDelegate stats = practiceStats;
        LocalDate today = LocalDate.now();
        SharedPreferences goalPrefs = (SharedPreferences) stats.target;
        // The stored day counts are a JSON object string that maps ISO dates to counts;
        // parseDayCounts turns it into a sorted map.
        TreeMap<String, Integer> dayCounts = GoalStorage.parseDayCounts(goalPrefs.getString("practice_day_counts", null));
        Integer todayCount = dayCounts.get(today.toString());
        // Today's count before this answer is kept for the goal-crossing test below.
        int beforeToday = todayCount == null ? 0 : todayCount;
        SharedPreferences.Editor editor = goalPrefs.edit();
        TreeMap<String, Integer> updatedCounts = new TreeMap<>(dayCounts);
        String todayKey = today.toString();
        Integer existing = dayCounts.get(today.toString());
        // This is the same lookup as beforeToday, plus one. A day with no entry yet therefore
        // starts at 1.
        int newCount = existing == null ? 0 : existing;
        newCount++;
        updatedCounts.put(todayKey, newCount);
        // The cutoff is 59 days before today, so today and the 59 days before it form the kept
        // window, and DateNotBeforeFilter decides which keys removeIf drops.
        LocalDate cutoff = today.minusDays(59L);
        updatedCounts.keySet().removeIf(new DateNotBeforeFilter(cutoff, (byte) 0));
        // The object is written back by hand as {"date":count,...}. TreeMap order sorts the ISO
        // date strings chronologically.
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Integer> dayEntry : new TreeMap<>(updatedCounts).entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"');
            json.append(dayEntry.getKey());
            json.append("\":");
            json.append(dayEntry.getValue());
        }
        editor.putString("practice_day_counts", json.append('}').toString()).apply();
        int goal = stats.getDailyGoal();
        // The flag is set only on the answer that crosses the goal. With a goal of 10, a count
        // going from 9 to 10 sets it, 10 to 11 does not, and a goal of 0 never sets it.
        if (beforeToday < goal && beforeToday + 1 >= goal) {
            goalReached = true;
        }

        // "index" is 1-based. "repeat" marks a re-queued pass. "box" is the box before this
        // answer, or 0 for an unseen card, and "was_due" is "1" only for a seen card whose due
        // time has passed.
        Bundle bundle = new Bundle();
        bundle.putString("tense", card.tense);
        bundle.putString("correct", isCorrect ? "1" : "0");
        bundle.putInt("index", session.currentIndex + 1);
        bundle.putString("repeat", entry.repeats > 0 ? "1" : "0");
        bundle.putString("box", String.valueOf(previousState == null ? 0 : previousState.box));
        bundle.putString("was_due", previousState != null && previousState.due <= timeNow ? "1" : "0");
        analytics.a(bundle, "practice_card_answered");

        // Only first passes feed the summary. Repeats update the stored box and the day count
        // above, but they never change answeredCount, correctCount or the missed list.
        if (entry.repeats == 0) {
            answeredCount++;
            if (isCorrect) {
                correctCount++;
            } else {
                wrongIndexes.add(Integer.valueOf(entry.index));
            }
            // Mid-session interstitial: request one part-way through so it is
            // loaded by the time the session completes.
            if (answeredCount == Math.max(1, Math.min(3, cards.size() / 2))) {
                AdManager ads = AdManager.getInstance();
                // The first passes still to come after this one, for example 7 when 3 of 10 cards
                // have been answered.
                int leftAfterThis = cards.size() - answeredCount;
                // A request is made only if none is in flight and none is already loaded, so one
                // completed session never queues two interstitials.
                if (!ads.adRequested && ads.getPendingAd() == null) {
                    SharedPreferences adPrefs = getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE);
                    // The decision uses the counter values that recordSessionEnd will store if
                    // this session completes. The third argument is 8000 per remaining first pass,
                    // for example 7 × 8000 = 56000.
                    if (MarginLayoutHelper.isDue(AdManager.buildAdDecision(this, adPrefs,
                                    adPrefs.getLong("practice_completed_sessions", 0L) + 1L,
                                    adPrefs.getLong("practice_sessions_since_ad", 0L) + 1L),
                            System.currentTimeMillis(), Math.max(0, leftAfterThis) * 8000L)) {
                        // The flag is set before the asynchronous load starts, so later answers in
                        // this session fail the check above even while the load is still running.
                        ads.adRequested = true;
                        // With a debugger attached, a fixed unit id string is used in place of the
                        // unit id from resources.
                        String adUnitId = Debug.isDebuggerConnected() ? "ca-app-pub-3940256099942544/1033173712"
                                : getString(R.string.practice_interstitial_ad_unit_id);
                        LinkedHashSet keywords = new LinkedHashSet<>();
                        LinkedHashMap customTargeting = new LinkedHashMap<>();
                        Bundle networkExtras = new Bundle();
                        HashSet categoryExclusions = new HashSet<>();
                        HashSet neighboringContentUrls = new HashSet<>();
                        LinkedHashMap adapterExtras = new LinkedHashMap<>();
                        // Every targeting collection and extras bundle is empty, so the request
                        // carries only the unit id.
                        AdRequestParams request = new AdRequestParams(adUnitId, keywords, null, customTargeting,
                                networkExtras, categoryExclusions, neighboringContentUrls, adapterExtras, null);
                        // The load is deferred through AdsInitializer.runWhenReady, with listener
                        // code 8 selecting the request task.
                        AdsInitializer.runWhenReady(new MultiTaskRunnable(ads, this, request, (byte) 8));
                    }
                }
            }
        }
        // A wrong card gets another pass a few cards later in this session,
        // at most twice.
        FlashcardSessionState nextSession = session;
        // A miss is re-inserted four slots after the current index, or at the end if the list is
        // shorter. For example, with currentIndex 2 and 10 entries it goes to index 6, so after
        // the advance three other entries come first. A first miss is queued with repeats 1 and a
        // miss on that repeat with repeats 2; a miss at repeats 2 queues nothing.
        ArrayList<PracticeEntry> entries = nextSession.constraintSets;
        PracticeEntry currentEntry = nextSession.getCurrentConstraintSet();
        if (currentEntry != null) {
            int reps = currentEntry.repeats;
            if (!isCorrect && reps < 2) {
                entries.add(Math.min(nextSession.currentIndex + 4, entries.size()),
                        new PracticeEntry(currentEntry.index, ++reps));
            }
            // The index advances whether or not a repeat was queued. When it moves past the last
            // entry, getCurrentConstraintSet yields null and showCurrentCard builds the summary.
            nextSession.currentIndex++;
        }
        showCurrentCard();
    }

    /**
     * Hide / reset every answer-mode view so each card starts clean.
     */
    public final void hideAllAnswerViews() {
        // Only the views that differ between answer modes are reset here. The prompt labels,
        // gloss, sample and speaker are set by showCurrentCard and showAnswer themselves.
        // answerCorrect is reset so a previous card's result cannot carry over to the Next button.
        resultLabel.setVisibility(View.GONE);
        typedCaption.setVisibility(View.GONE);
        typedLabel.setVisibility(View.GONE);
        answerCaption.setVisibility(View.GONE);
        almostFootnote.setVisibility(View.GONE);
        mainLabel.setVisibility(View.VISIBLE);
        typeArea.setVisibility(View.GONE);
        choiceGrid.setVisibility(View.GONE);
        accentBar.setVisibility(View.GONE);
        againButton.setVisibility(View.GONE);
        gotItButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        answerCorrect = false;
    }

    /** Reveals the answer of a self-graded card. */
    public final void revealAnswer() {
        // Only self-graded cards (cardMode 1) are revealed this way. Choice and typed cards reach
        // showAnswer through their own handlers.
        Question card = currentCard();
        if (!revealed && card != null && !sessionFinished && cardMode == 1) {
            showAnswer(card, card.withPronoun(card.answer));
            // The grade buttons stay disabled from showCurrentCard until this point, so a card
            // cannot be graded before its answer is seen.
            setAnswerButtonsEnabled(true);
        }
    }

    /**
     * The theme attribute is resolved with references followed, and tv.resourceId is then looked
     * up as a colour, so the attribute must point at a colour resource.
     */
    public final int getSecondaryTextColor() {
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.textColorSecondary, tv, true);
        return getColor(tv.resourceId);
    }

    /**
     * Disabled buttons stay in place but are dimmed to 0.4 alpha, so the layout does not jump when
     * they are enabled.
     */
    public final void setAnswerButtonsEnabled(boolean enabled) {
        againButton.setEnabled(enabled);
        gotItButton.setEnabled(enabled);
        againButton.setAlpha(enabled ? 1.0f : 0.4f);
        gotItButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    /** Shows the revealed answer with the infinitive, sample sentence and its translation. */
    public final void showAnswer(Question card, CharSequence answerText) {
        // revealed is set first. submitAnswer, submitChecked, checkTypedAnswer and
        // updateAccentBarVisibility all test it, so grading becomes possible and further checking
        // impossible from here on.
        revealed = true;
        mainLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
        mainLabel.setText(answerText);
        mainLabel.setVisibility(View.VISIBLE);
        pronounLabel.setVisibility(View.GONE);
        glossLabel.setVisibility(View.GONE);
        translationLabel.setVisibility(View.GONE);
        hintLabel.setVisibility(View.GONE);
        speakButton.setVisibility(View.VISIBLE);
        // With the translations preference on, the translation beside the infinitive and the
        // sample translation are both suppressed.
        boolean hideTranslations = getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE)
                .getBoolean("practice_hide_translations", false);
        String translation = card.translation;
        String answer = card.answer;
        String infinitive = card.infinitive;
        String sampleTranslation = card.sampleTranslation;
        String sample = card.sample;
        // For example, infinitive "hablar" with translation "to speak" shows "hablar · to speak",
        // and an empty translation shows just "hablar".
        infinitiveLabel.setText(!translation.isEmpty() && !hideTranslations
                ? infinitive + " \u00b7 " + translation : infinitive);
        infinitiveLabel.setVisibility(View.VISIBLE);
        // Bold the answer inside the sample sentence.
        SpannableString sampleText = new SpannableString(sample);
        if (!answer.isEmpty()) {
            Locale root = Locale.ROOT;
            // Both sides are lower-cased with Locale.ROOT, and only the first occurrence of the
            // answer in the sample is bolded. If the answer does not occur in the sample, the text
            // stays plain.
            int index = sample.toLowerCase(root).indexOf(answer.toLowerCase(root));
            if (index >= 0) {
                sampleText.setSpan(new StyleSpan(Typeface.BOLD), index, answer.length() + index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        sampleLabel.setText(sampleText);
        // The sample row is hidden for cards without a sample sentence.
        sampleRow.setVisibility(sample.isEmpty() ? View.GONE : View.VISIBLE);
        sampleTranslationLabel.setText(new LocalizedText(sampleTranslation, card.sampleLang).format(Locale.getDefault()));
        // The translation is shown only for a non-empty sample with a non-empty translation that
        // differs from it, and only when translations are not hidden.
        boolean showSampleTranslation = !sample.isEmpty() && !sampleTranslation.isEmpty()
                && !sampleTranslation.equals(sample) && !hideTranslations;
        sampleTranslationLabel.setVisibility(showSampleTranslation ? View.VISIBLE : View.GONE);
        // Autoplay defaults to on, and nothing is spoken when the host has no speech presenter.
        if (getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE).getBoolean("practice_autoplay", true)) {
            SessionPresenter presenter = this.speechPresenter;
            if (presenter != null) {
                presenter.speak(PronounHelper.speechText(this, card.withPronoun(answer)), null);
            }
        }
    }

    public final void showCurrentCard() {
        // A null entry means the index has run past the last entry. That branch builds the summary
        // and returns; everything after it renders a card.
        PracticeEntry entry = session.getCurrentConstraintSet();
        CharSequence translationPrompt = null;
        if (entry == null) {
            // The flag is set before the summary is built, so handlers that check sessionFinished
            // (grading, typing, abandon) treat the session as complete from here on.
            sessionFinished = true;
            // Record today as a session day; only the last 400 days are kept.
            SharedPreferences goalPrefs = (SharedPreferences) practiceStats.target;
            // Session days are stored as a JSON array of ISO dates. Today is added once, because a
            // TreeSet ignores duplicates, and the cutoff keeps a 400-day window.
            TreeSet<String> sessionDays = GoalStorage.parseSessionDays(goalPrefs.getString("practice_session_days", null));
            SharedPreferences.Editor editor = goalPrefs.edit();
            LocalDate today = LocalDate.now();
            TreeSet<String> updatedDays = new TreeSet<>(sessionDays);
            updatedDays.add(today.toString());
            LocalDate cutoff = today.minusDays(399L);
            updatedDays.removeIf(new DateNotBeforeFilter(cutoff, (byte) 1));
            StringBuilder json = new StringBuilder("[");
            for (String day : new TreeSet<>(updatedDays)) {
                if (json.length() > 1) {
                    json.append(',');
                }
                json.append('"');
                json.append(day);
                json.append('"');
            }
            editor.putString("practice_session_days", json.append(']').toString()).apply();
            // The answer views are cleared and the bar is filled, because the card area is about
            // to be replaced by the summary.
            hideAllAnswerViews();
            ProgressBar bar = sessionProgress;
            bar.setProgress(bar.getMax());
            progressLabel.setText("");
            // The container is emptied before anything is added, so the summary holds only the
            // blocks added below.
            summaryContainer.removeAllViews();

            if (goalReached) {
                ViewGroup container = summaryContainer;
                View goalBlock = getLayoutInflater()
                        .inflate(R.layout.practice_goal_reached, summaryContainer, false);
                // The same streak value feeds the big number and the plural label, so the two
                // cannot disagree.
                int streak = practiceStats.countPracticeStreak();
                ((TextView) goalBlock.findViewById(R.id.goal_reached_streak_number))
                        .setText(String.valueOf(streak));
                TextView streakLabel = goalBlock.findViewById(R.id.goal_reached_streak);
                Resources resources = getResources();
                streakLabel.setText(resources.getQuantityString(R.plurals.practice_goal_reached_streak, streak, streak));
                ProgressRingView ring = goalBlock.findViewById(R.id.goal_reached_ring);
                ring.setStrokeWidthDp(10f);
                // When system animations are off, the ring is set straight to full. Otherwise it
                // animates from 0.6 to 1 over 700 ms, slowing towards the end.
                if (ValueAnimator.areAnimatorsEnabled()) {
                    ValueAnimator ringAnim = ValueAnimator.ofFloat(0.6f, 1f);
                    ringAnim.setDuration(700L);
                    ringAnim.setInterpolator(new DecelerateInterpolator());
                    ringAnim.addUpdateListener(new RingProgressUpdater(ring, (byte) 4));
                    ringAnim.start();
                } else {
                    ring.setProgress(1f);
                }
                container.addView(goalBlock);
            }

            // Title + big result line.
            summaryContainer.addView(createSummaryText(
                    getString(R.string.practice_summary_title),
                    R.attr.textAppearanceTitleSmall,
                    getColor(R.color.practiceAccent), false, 0));
            // The score counts first-pass correct answers out of the total number of cards.
            // Repeats are excluded from both, so the score is at most 100%.
            summaryContainer.addView(createSummaryText(
                    getString(R.string.practice_summary_result, correctCount, cards.size()),
                    R.attr.textAppearanceHeadlineMedium, 0, true, 8));

            // Cards in box 2 or higher, and cards due within a day.
            FlashcardProgressStore store = progressStore;
            // The tallies cover every card in the progress store, not just this session. "Due"
            // counts cards whose due time falls within the next 86,400 seconds (one day),
            // including overdue ones.
            double now = System.currentTimeMillis() / 1000.0;
            int mastered, due;
            synchronized (store) {
                mastered = 0;
                due = 0;
                for (ReviewState p : store.getProgressByKey().values()) {
                    if (p.box >= 2) mastered++;
                    if (p.due <= now + 86400.0) due++;
                }
            }
            summaryContainer.addView(createSummaryText(
                    getString(R.string.practice_summary_progress, mastered, due),
                    R.attr.textAppearanceBodySmall, getSecondaryTextColor(), false, 8));

            // Daily-goal standing, shown when the goal wasn't just reached.
            if (!goalReached) {
                int goal = practiceStats.getDailyGoal();
                ViewGroup container = summaryContainer;
                Resources resources = getResources();
                // The count is read back from preferences. SharedPreferences.apply updates the
                // in-memory values at once, so this already includes the answers just given.
                Integer todayCount = GoalStorage.parseDayCounts(
                        ((SharedPreferences) practiceStats.target).getString("practice_day_counts", null))
                        .get(LocalDate.now().toString());
                container.addView(createSummaryText(
                        resources.getQuantityString(R.plurals.practice_cards_today, goal,
                                todayCount == null ? 0 : todayCount.intValue(), goal),
                        R.attr.textAppearanceBodySmall, getSecondaryTextColor(), false, 4));
            }

            // The words missed in this session, each with its own speaker.
            if (!wrongIndexes.isEmpty()) {
                summaryContainer.addView(createSummaryText(
                        getString(R.string.practice_summary_review),
                        R.attr.textAppearanceTitleSmall,
                        getColor(R.color.practiceAccent), false, 24));
                for (int miss : wrongIndexes) {
                    // Each miss was recorded with its card index, so the row shows the full answer
                    // with pronoun and a line of the infinitive and prompt.
                    Question wrong = cards.get(miss);
                    LinearLayout row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.VERTICAL);
                    row.addView(createSummaryText(wrong.withPronoun(wrong.answer),
                            R.attr.textAppearanceBodyLarge, 0, true, 0));
                    // The prompt's line breaks are flattened to " · " so this secondary line stays
                    // on one row of text.
                    row.addView(createSummaryText(wrong.infinitive + " \u00b7 "
                                    + wrong.prompt.replace("\n", " \u00b7 "),
                            R.attr.textAppearanceBodySmall, getSecondaryTextColor(), false, 2));
                    ImageButton speaker = new ImageButton(this);
                    speaker.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
                    speaker.setColorFilter(getColor(R.color.practiceAccent));
                    TypedValue ripple = new TypedValue();
                    getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true);
                    speaker.setBackgroundResource(ripple.resourceId);
                    speaker.setContentDescription(wrong.withPronoun(wrong.answer));
                    speaker.setOnClickListener(new VerbActionListener(this, wrong, (byte) 4));
                    // 48dp is the speaker's square touch target size.
                    int touch = Math.round(getResources().getDisplayMetrics().density * 48.0f);
                    // The answer block takes the slack, the speaker sits on the right.
                    LinearLayout wrongRow = new LinearLayout(this);
                    wrongRow.setOrientation(LinearLayout.HORIZONTAL);
                    wrongRow.setGravity(Gravity.CENTER_VERTICAL);
                    wrongRow.setPadding(0, Math.round(getResources().getDisplayMetrics().density * 10.0f), 0, 0);
                    // Width 0 with weight 1 lets the text block take all the width the fixed-size
                    // speaker does not use.
                    wrongRow.addView(row, new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    wrongRow.addView(speaker, new LinearLayout.LayoutParams(touch, touch));
                    summaryContainer.addView(wrongRow);
                }
            }

            // "Add a practice reminder?" — offered only once.
            if (!((SharedPreferences) practiceStats.target).getBoolean("practice_reminder_offered", false)) {
                // If a reminder is already on, the offer is never shown and is marked offered, so
                // this check is skipped in later summaries.
                if (((SharedPreferences) practiceStats.target).getBoolean("practice_reminder_enabled", false)) {
                    // A reminder is already enabled — mark the offer answered.
                    ((SharedPreferences) practiceStats.target).edit()
                            .putBoolean("practice_reminder_offered", true).apply();
                } else {
                    View offer = getLayoutInflater()
                            .inflate(R.layout.practice_reminder_offer, summaryContainer, false);
                    reminderOfferView = offer;
                    String savedTime = ((SharedPreferences) practiceStats.target)
                            .getString("practice_reminder_time", "19:00");
                    // The saved time is parsed and re-formatted, so reminderTime holds a
                    // normalised string before it is shown and later passed to
                    // setPracticeReminder.
                    reminderTime = GoalStorage.toTimeString(GoalStorage.parseTime(savedTime).getHour(),
                            GoalStorage.parseTime(savedTime).getMinute());
                    Button time = offer.findViewById(R.id.reminder_offer_time);
                    time.setText(AppHelpers.formatTime(this, reminderTime));
                    time.setContentDescription(getString(R.string.practice_reminder_time)
                            + ", " + AppHelpers.formatTime(this, reminderTime));
                    // The time button opens its handler through listener code 5. "Not now" and
                    // "Remind me" use codes 9 and 10.
                    time.setOnClickListener(new VerbActionListener(this, time, (byte) 5));
                    offer.findViewById(R.id.reminder_offer_not_now).setOnClickListener(
                            new FlashcardClickListener(this, (byte) 9));
                    offer.findViewById(R.id.reminder_offer_remind_me).setOnClickListener(
                            new FlashcardClickListener(this, (byte) 10));
                    summaryContainer.addView(offer);
                }
            }

            // Free version: move the upgrade link into the summary.
            if (!AppUtils2.isProUnlocked(this)) {
                ((ViewGroup) upgradeLink.getParent()).removeView(upgradeLink);
                upgradeLink.setVisibility(View.VISIBLE);
                // addView needs upgradeLink to have no parent, which is why it was detached from
                // its layout parent just above. The link is shown only in the free version.
                summaryContainer.addView(upgradeLink);
            }

            // Swap the card for the summary.
            findViewById(R.id.card_scroll).setVisibility(View.GONE);
            // The card scroll, answer row and report button are hidden, and the summary and its
            // buttons are shown. The Review button appears only if there were misses.
            summaryScroll.setVisibility(View.VISIBLE);
            answerRow.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
            // "Review missed" only when there were misses.
            reviewButton.setVisibility(wrongIndexes.isEmpty() ? View.GONE : View.VISIBLE);
            summaryButtons.setVisibility(View.VISIBLE);

            // The completion event repeats the deck, score, duration and mode, and adds the
            // current streak and whether the goal was reached in this session.
            Bundle summaryResult = new Bundle();
            summaryResult.putString("deck", deckName);
            summaryResult.putInt("total", cards.size());
            summaryResult.putInt("correct", correctCount);
            summaryResult.putLong("seconds", (SystemClock.elapsedRealtime() - startTime) / 1000L);
            summaryResult.putString("answer_mode", ConjugationTypeMapper.keyOf(answerMode));
            summaryResult.putInt("streak", practiceStats.countPracticeStreak());
            summaryResult.putInt("goal_reached", goalReached ? 1 : 0);
            analytics.a(summaryResult, "practice_session_complete");
            return;
        }

        // Cleared for each new card, which re-arms the reveal, check and grading guards.
        revealed = false;
        Question card = cards.get(entry.index);

        // Multiple choice needs at least two wrong options; otherwise the card
        // falls back to a self-graded flashcard.
        cardMode = answerMode == 2 && card.choices.size() < 2 ? 1 : answerMode;
        // The mode is chosen per card just above. For example, with answerMode 2 and a card that
        // has only one wrong choice, cardMode becomes 1 and the card is self-graded; modes 1 and 3
        // pass through unchanged.
        hideAllAnswerViews();
        mainLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
        tenseLabel.setText(ErrorUtils.formatDisplay(card.prompt));

        String tenseKey = card.tense;
        // Look up the tense entry (null for custom tenses).
        Iterator iterator = TenseRegistry.entries.iterator();
        // A linear search of TenseRegistry by name. It leaves tenseEntry null when no registered
        // entry matches the card's tense.
        TenseEntry tenseEntry = null;
        while (iterator.hasNext()) {
            TenseEntry candidate = (TenseEntry) iterator.next();
            if (candidate.name.equals(tenseKey)) {
                tenseEntry = candidate;
                break;
            }
        }
        String prompt = card.prompt;
        boolean hasGuide = false;
        // The info button appears only when both the "use" and "contrast" guide strings exist for
        // the tense.
        if (tenseEntry != null) {
            String key = tenseEntry.name;
            hasGuide = TenseGuide.getGuideString(this, key, "use") != null
                    && TenseGuide.getGuideString(this, key, "contrast") != null;
        }
        tenseInfoButton.setVisibility(hasGuide ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden, so it always carries the
        // current card's entry and prompt rather than a previous card's.
        tenseInfoButton.setOnClickListener(new ClickHandler(this, tenseEntry, prompt, (byte) 2));

        pronounLabel.setText(card.hint);
        pronounLabel.setVisibility(card.hint.isEmpty() ? View.GONE : View.VISIBLE);
        SharedPreferences practicePrefs = getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE);
        // The same preference is read again later, in the translation-prompt test.
        boolean hideTranslations = practicePrefs.getBoolean("practice_hide_translations", false);
        // Formality gloss for the subject: only shown when translations are on
        // and the learned language differs from the app language.
        int glossRes;
        if (hideTranslations) {
            glossRes = 0;
        } else {
            // A gloss is considered only when the learned language code differs from the first
            // language of the app's configured locales.
            String lang = VerbConjugator.languageCode(this);
            if (!lang.equals(getResources().getConfiguration().getLocales().get(0).getLanguage())) {
                String pronouns = card.pronouns;
                String cardTense = card.tense;
                String glossKey;
                ArrayList<String> words = new ArrayList<>();
                // The pronoun string is split on runs of spaces, and empty pieces from leading
                // spaces are dropped.
                for (String word : pronouns.trim().split(" +")) {
                    if (!word.isEmpty()) {
                        words.add(word);
                    }
                }
                // A leading elided "qu'" is stripped from the first word. For example, "qu'il"
                // becomes "il", so the subject switches below can match it.
                if (!words.isEmpty() && words.get(0).startsWith("qu'")) {
                    words.set(0, words.get(0).substring(3));
                }
                // Words listed in GlossWords.leadingWords are removed from the front until a word
                // not in the list, or nothing, remains. An empty result gives no gloss.
                while (!words.isEmpty() && GlossWords.leadingWords.contains(words.get(0))) {
                    words.remove(0);
                }
                if (words.isEmpty()) {
                    glossKey = null;
                } else {
                    // subject is the first remaining word, and form joins all of them with single
                    // spaces for the whole-string Spanish tests.
                    String subject = words.get(0);
                    String form = String.join(" ", words);
                    // The imperative flag changes several keys to the "you" gloss alone.
                    boolean imperative = cardTense.startsWith("other.imperative");
                    switch (lang) {
                        // For German, the three spellings of "sie"/"Sie" share a key, which
                        // depends on the imperative flag. du, Sie and ihr map to fixed keys.
                        case "de":
                            switch (subject) {
                                case "Sie/sie":
                                case "sie":
                                case "sie/Sie":
                                    glossKey = imperative ? "you.formal" : "they.or.you.formal";
                                    break;
                                case "du":
                                    glossKey = "you.informal";
                                    break;
                                case "Sie":
                                    glossKey = "you.formal";
                                    break;
                                case "ihr":
                                    glossKey = "you.plural";
                                    break;
                                default:
                                    glossKey = null;
                                    break;
                            }
                            break;
                        case "es":
                            // The combined Spanish forms are matched as whole strings before the
                            // single-subject switch.
                            if (form.equals("ellos, ustedes")) {
                                glossKey = imperative ? "you.plural" : "they.or.you.plural";
                            } else if (form.equals("\u00e9l, usted")) {
                                glossKey = imperative ? "you.formal" : "he.she.or.you.formal";
                            } else {
                                switch (subject) {
                                    case "vosotros":
                                    case "ustedes":
                                        glossKey = "you.plural";
                                        break;
                                    case "t\u00fa":
                                    case "vos":
                                        glossKey = "you.informal";
                                        break;
                                    case "usted":
                                        glossKey = "you.formal";
                                        break;
                                    default:
                                        glossKey = null;
                                        break;
                                }
                            }
                            break;
                        case "fr":
                            switch (subject) {
                                case "tu":
                                    glossKey = "you.informal";
                                    break;
                                case "vous":
                                    glossKey = "you.plural.or.formal";
                                    break;
                                default:
                                    glossKey = null;
                                    break;
                            }
                            break;
                        case "it":
                            switch (subject) {
                                case "tu":
                                    glossKey = "you.informal";
                                    break;
                                case "lei":
                                    glossKey = "you.formal";
                                    break;
                                case "voi":
                                    glossKey = "you.plural";
                                    break;
                                // For "loro", a non-imperative card leaves glossKey null, so no
                                // gloss is shown.
                                case "loro":
                                    // loro gets a gloss only in the imperative.
                                    glossKey = imperative ? "you.plural.formal" : null;
                                    break;
                                default:
                                    glossKey = null;
                                    break;
                            }
                            break;
                        case "pt":
                            switch (subject) {
                                case "tu":
                                    glossKey = "you.informal";
                                    break;
                                case "v\u00f3s":
                                    glossKey = "you.plural";
                                    break;
                                case "eles/elas/voc\u00eas":
                                    glossKey = imperative ? "you.plural" : "they.or.you.plural";
                                    break;
                                case "ele/ela/voc\u00ea":
                                    glossKey = imperative ? "you.singular" : "he.she.or.you";
                                    break;
                                default:
                                    glossKey = null;
                                    break;
                            }
                            break;
                        default:
                            glossKey = null;
                            break;
                    }
                }
                // Each key maps to one string resource. 0 means no gloss, which hides the label
                // below.
                glossRes = 0;
                if (glossKey != null) {
                    switch (glossKey) {
                        case "you.plural":
                            glossRes = R.string.practice_gloss_you_plural;
                            break;
                        case "he.she.or.you.formal":
                            glossRes = R.string.practice_gloss_he_she_or_you_formal;
                            break;
                        case "you.informal":
                            glossRes = R.string.practice_gloss_you_informal;
                            break;
                        case "you.singular":
                            glossRes = R.string.practice_gloss_you_singular;
                            break;
                        case "he.she.or.you":
                            glossRes = R.string.practice_gloss_he_she_or_you;
                            break;
                        case "they.or.you.formal":
                            glossRes = R.string.practice_gloss_they_or_you_formal;
                            break;
                        case "they.or.you.plural":
                            glossRes = R.string.practice_gloss_they_or_you_plural;
                            break;
                        case "you.plural.formal":
                            glossRes = R.string.practice_gloss_you_plural_formal;
                            break;
                        case "you.plural.or.formal":
                            glossRes = R.string.practice_gloss_you_plural_or_formal;
                            break;
                        case "you.formal":
                            glossRes = R.string.practice_gloss_you_formal;
                            break;
                        default:
                            glossRes = 0;
                            break;
                    }
                }
            } else {
                glossRes = 0;
            }
        }
        // The gloss label is emptied and hidden when no gloss resource was chosen.
        glossLabel.setText(glossRes == 0 ? "" : getString(glossRes));
        glossLabel.setVisibility(glossRes == 0 ? View.GONE : View.VISIBLE);
        infinitiveLabel.setVisibility(View.GONE);

        // The infinitive is the default prompt. Modes 2 and 3 and the translation prompt may
        // replace or hide it below.
        mainLabel.setText(card.infinitive);
        translationLabel.setText(card.translation);
        translationLabel.setVisibility(!card.translation.isEmpty() && !hideTranslations ? View.VISIBLE : View.GONE);
        speakButton.setVisibility(View.GONE);
        sampleRow.setVisibility(View.GONE);
        sampleTranslationLabel.setVisibility(View.GONE);
        hintLabel.setVisibility(View.VISIBLE);

        // Self-graded cards show both grade buttons, but they are disabled until revealAnswer
        // enables them.
        if (cardMode == 1) {
            againButton.setVisibility(View.VISIBLE);
            gotItButton.setVisibility(View.VISIBLE);
            gotItButton.setText(R.string.practice_gotit);
            setAnswerButtonsEnabled(false); // enabled on reveal
        } else {
            hintLabel.setVisibility(View.GONE);
            boolean hintHidden = card.hintHidden;
            String infinitive = card.infinitive;
            String translation = card.translation;
            String hint = card.hint;
            // In choice and typed modes the hint usually moves into the prompt line or the prefix.
            // pronounLabel shows it separately only when hintHidden is set and the hint is
            // non-empty.
            pronounLabel.setVisibility(hintHidden && !hint.isEmpty() ? View.VISIBLE : View.GONE);
            translationLabel.setText(!translation.isEmpty() && !hideTranslations
                    ? infinitive + " \u00b7 " + translation : infinitive);
            translationLabel.setVisibility(View.VISIBLE);
            if (cardMode != 3) {
                // For example, hint "yo" gives "yo ___", and an empty or hidden hint gives just
                // "___".
                mainLabel.setText(!hintHidden && !hint.isEmpty() ? hint.concat(" ___") : "___");
                // Answer choices, shuffled with the correct one.
                ArrayList<AnswerOption> options = choiceList;
                // The list is reused for each card, so it is cleared before the correct option and
                // the card's wrong choices are added.
                options.clear();
                AnswerOption correct = new AnswerOption(card.answer, "");
                options.add(correct);
                options.addAll(card.choices);
                Collections.shuffle(options);
                // The correct option's position is recorded after the shuffle, so the choice
                // handlers can tell which button is right.
                correctChoiceIndex = options.indexOf(correct);
                choiceGrid.setVisibility(View.VISIBLE);
                // There are four buttons. Those beyond the option count are made INVISIBLE rather
                // than GONE, so they keep their cells and the grid does not reflow between cards.
                for (int i = 0; i < choiceButtons.length; i++) {
                    MaterialButton btn = choiceButtons[i];
                    if (i >= options.size()) {
                        btn.setVisibility(View.INVISIBLE);
                    } else {
                        btn.setVisibility(View.VISIBLE);
                        btn.setClickable(true);
                        btn.setText(styleTwoLines(options.get(i).text, null));
                        styleChoiceButton(btn, 0, 0, 0);
                    }
                }
                // Next starts disabled and dimmed until a choice is made.
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.4f);
            } else {
                mainLabel.setVisibility(View.GONE);
                boolean hasPrefix = !hintHidden && !hint.isEmpty();
                typePrefix.setText(hasPrefix ? hint : "");
                typePrefix.setVisibility(hasPrefix ? View.VISIBLE : View.GONE);
                typeField.setText("");
                // The description includes the prefix, so a screen reader announces the pronoun
                // shown beside the field.
                typeField.setContentDescription(hasPrefix
                        ? getString(R.string.practice_type_label) + ", " + hint : null);
                typeArea.setVisibility(View.VISIBLE);
                checkButton.setVisibility(View.VISIBLE);
                // The field was just emptied, so this leaves Check disabled until text is typed.
                updateCheckButtonState();
                typeField.requestFocus();
                // Show the keyboard for the type field.
                Window window = getWindow();
                // Focus is requested first, and the keyboard is shown for the type field.
                // updateAccentBarVisibility then sees the field focused.
                new WindowInsetsControllerCompat(window, typeField).show(WindowInsetsCompat.Type.ime());
                updateAccentBarVisibility();
            }
        }

        // Optionally start from the sample sentence's translation.
        if (practicePrefs.getBoolean("practice_start_from_translation", false)
                && !practicePrefs.getBoolean("practice_hide_translations", false)) {
            // The translation prompt is used only when the trimmed sample and its trimmed
            // translation are both non-empty and differ. Otherwise translationPrompt stays null.
            String sampleText = card.sample.trim();
            String sampleTranslationText = card.sampleTranslation.trim();
            if (!sampleText.isEmpty() && !sampleTranslationText.isEmpty() && !sampleTranslationText.equals(sampleText)) {
                translationPrompt = new LocalizedText(sampleTranslationText, card.sampleLang).format(Locale.getDefault());
            }
        }

        // With a translation prompt, the infinitive moves to infinitiveLabel. Choice cards show
        // the translation in the translation line, and other modes replace the main line with it.
        if (translationPrompt != null) {
            infinitiveLabel.setText(card.infinitive);
            infinitiveLabel.setVisibility(View.VISIBLE);
            if (cardMode == 2) {
                translationLabel.setText(translationPrompt);
                translationLabel.setVisibility(View.VISIBLE);
            } else {
                // The prompt is set at 22sp, which is why showAnswer and the start of this method
                // restore mainTextSize.
                mainLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                mainLabel.setText(translationPrompt);
                mainLabel.setVisibility(View.VISIBLE);
                translationLabel.setVisibility(View.GONE);
            }
        }

        // Progress counts first passes only; pending repeats are listed apart.
        FlashcardSessionState state = session;
        ArrayList<PracticeEntry> entries = state.constraintSets;
        // The count covers first passes up to and including the current entry. For example, with
        // entries [new, new, repeat, new, repeat] and currentIndex 2, fresh is 2.
        int fresh = 0;
        for (int i = 0; i < Math.min(state.currentIndex + 1, entries.size()); i++) {
            if (entries.get(i).repeats == 0) {
                fresh++;
            }
        }
        // fresh and session.stateId are the two format arguments of the progress string.
        String progress = getString(R.string.practice_progress, fresh, session.stateId);
        FlashcardSessionState pendingState = session;
        ArrayList<PracticeEntry> allEntries = pendingState.constraintSets;
        int pendingRepeats = 0;
        for (int i = pendingState.currentIndex + 1; i < allEntries.size(); i++) {
            if (allEntries.get(i).repeats > 0) {
                pendingRepeats++;
            }
        }
        // In the same example, entry 4 is a pending repeat and the current entry is itself a
        // repeat, so reviewLeft is 2 and " · " plus the review text is appended.
        int reviewLeft = pendingRepeats + (entry.repeats <= 0 ? 0 : 1);
        String progressText = reviewLeft > 0
                ? progress + " \u00b7 " + getString(R.string.practice_review_pending, reviewLeft)
                : progress;
        progressLabel.setText(progressText);
        sessionProgress.setMax(session.constraintSets.size());
        sessionProgress.setProgress(session.currentIndex);
    }

    /**
     * The arguments are resource ids. They are resolved here for the text, text colour and
     * background tint.
     */
    public final void showResultLabel(int text, int color, int fillColor) {
        resultLabel.setText(text);
        resultLabel.setTextColor(getColor(color));
        resultLabel.setBackgroundTintList(ColorStateList.valueOf(getColor(fillColor)));
        resultLabel.setVisibility(View.VISIBLE);
    }

    /** Shows the outcome of a typed answer; a null result reveals the answer. */
    public final void submitChecked(AnswerResult result) {
        // A card that is already revealed is not judged again, so only the first check counts.
        Question card = currentCard();
        if (card == null || revealed || sessionFinished) {
            return;
        }
        Window window = getWindow();
        // The keyboard and accent bar are hidden and the input area removed, because the answer
        // replaces them.
        new WindowInsetsControllerCompat(window, typeField).hide(WindowInsetsCompat.Type.ime());
        typeField.clearFocus();
        accentBar.setVisibility(View.GONE);
        typeArea.setVisibility(View.GONE);
        checkButton.setVisibility(View.GONE);
        // 1 = correct, 2 = almost, 3 = wrong.
        int kind = result == null ? 3 : result.kind;
        // The default answer text is the plain form with pronoun. Only an "almost" result replaces
        // it with a highlighted version.
        CharSequence answerText = card.withPronoun(card.answer);
        if (result != null) {
            if (kind == 1) {
                showResultLabel(R.string.practice_correct, R.color.practiceCorrect, R.color.practiceCorrectFill);
            } else if (kind == 2) {
                showResultLabel(R.string.practice_almost, R.color.practiceAlmost, R.color.practiceAlmostFill);
                // The answer is highlighted at the expected-side marks, which index into
                // result.expected.
                answerText = highlightAlmostMatches(card, (String) result.expected, (List) result.expectedMarks);
            } else {
                showResultLabel(R.string.practice_not_quite, R.color.practiceWrong, R.color.practiceWrongFill);
            }
            if (kind != 1) {
                typedCaption.setVisibility(View.VISIBLE);
                String typed = result.typed;
                // For "almost", the typed text is highlighted at the typed-side marks. For wrong,
                // it is shown plain with the pronoun added.
                typedLabel.setText(kind == 2
                        ? highlightAlmostMatches(card, typed, (List) result.typedMarks)
                        : card.withPronoun(typed));
                typedLabel.setVisibility(View.VISIBLE);
                answerCaption.setVisibility(View.VISIBLE);
            }
        }
        showAnswer(card, answerText);
        // An "almost" result is left to the user: the grade buttons appear with the "count as
        // right" label, already enabled because the answer is shown.
        if (kind == 2) {
            againButton.setVisibility(View.VISIBLE);
            gotItButton.setVisibility(View.VISIBLE);
            gotItButton.setText(R.string.practice_count_as_right);
            setAnswerButtonsEnabled(true);
            almostFootnote.setVisibility(View.VISIBLE);
            return;
        }
        // For correct and wrong results, answerCorrect carries the verdict to the Next button's
        // handler. A null result (answer revealed without a check) counts as not correct.
        answerCorrect = kind == 1;
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        nextButton.setAlpha(1.0f);
    }

    /** Repaint an MC answer button: 0 textColor = default outlined style,
     *  else textColor + fill + stroke. */
    public final void styleChoiceButton(MaterialButton btn, int textColor, int bg, int stroke) {
        // A textColor of 0 selects the neutral look: the theme's primary text colour, a
        // transparent fill and a 1dp colorOutline stroke. Any other value treats all three
        // arguments as colour resources and uses a 2dp stroke.
        if (textColor == 0) {
            TypedValue tv = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.textColorPrimary, tv, true);
            btn.setTextColor(getColorStateList(tv.resourceId));
            btn.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            TypedValue outline = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorOutline, outline, true);
            btn.setStrokeColor(ColorStateList.valueOf(outline.data));
            btn.setStrokeWidth(Math.round(getResources().getDisplayMetrics().density));
            return;
        }
        btn.setTextColor(getColor(textColor));
        btn.setBackgroundTintList(ColorStateList.valueOf(getColor(bg)));
        btn.setStrokeColor(ColorStateList.valueOf(getColor(stroke)));
        btn.setStrokeWidth(Math.round(getResources().getDisplayMetrics().density * 2.0f));
    }

    /**
     * A color of 0 keeps the colour from the text appearance. topDp is converted to pixels for the
     * top margin. For example, 8dp at density 2.0 gives 16px.
     */
    public final TextView createSummaryText(String text, int textAppearanceAttr, int color, boolean bold, int topDp) {
        TextView view = new TextView(this);
        TypedValue appearanceAttr = new TypedValue();
        getTheme().resolveAttribute(textAppearanceAttr, appearanceAttr, true);
        view.setTextAppearance(appearanceAttr.resourceId);
        if (color != 0) {
            view.setTextColor(color);
        }
        if (bold) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        view.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.round(topDp * getResources().getDisplayMetrics().density);
        view.setLayoutParams(params);
        return view;
    }

    /** The accent bar shows only while the type field of an unanswered typed card has focus. */
    public final void updateAccentBarVisibility() {
        // The bar also needs at least one key, so for a learned language without an accent list it
        // never appears.
        boolean show = cardMode == 3 && !revealed && !sessionFinished && typeField.hasFocus()
                && accentBar.getChildCount() > 0;
        accentBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void updateAutoplayIcon() {
        // Autoplay defaults to on, as in showAnswer. The icon and the accessibility state
        // description both follow the stored value.
        boolean enabled = getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE)
                .getBoolean("practice_autoplay", true);
        autoplayButton.setImageResource(enabled ? android.R.drawable.ic_lock_silent_mode_off
                : android.R.drawable.ic_lock_silent_mode);
        ImageButton button = autoplayButton;
        String description = getString(enabled ? R.string.practice_autoplay_on : R.string.practice_autoplay_off);
        ViewCompat.setStateDescription(button, description);
    }

    public final void updateCheckButtonState() {
        // A field holding only whitespace counts as empty, which matches the trimmed test in
        // checkTypedAnswer.
        boolean enabled = typeField.getText().toString().trim().length() > 0;
        checkButton.setEnabled(enabled);
        checkButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the same confirmation as the close button, so a session with answers
        // is not lost by one press.
        confirmAbandon();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashcard_session);
        View sessionContent = findViewById(R.id.session_content);
        View content = (View) sessionContent.getParent();
        // Caps this screen at practice_session_max_width.
        int maxContentWidth = getResources().getDimensionPixelSize(R.dimen.practice_session_max_width);
        // A LayoutChangeListener on the parent caps the session content at
        // practice_session_max_width pixels.
        content.addOnLayoutChangeListener(new LayoutChangeListener(sessionContent, maxContentWidth));
        startTime = SystemClock.elapsedRealtime();
        progressStore = FlashcardProgressStore.getInstance(this);
        practiceStats = new TaggedDelegate(this);
        analytics = FirebaseAnalytics.getInstance(this);

        // getStringExtra returns null when the extra is missing, and deckName then goes into the
        // analytics bundles as null.
        deckName = getIntent().getStringExtra("deck");
        // Unknown or missing mode names fall back to mode 1.
        String modeKey = getIntent().getStringExtra("answer_mode");
        // Each candidate mode's key is compared with the intent's "answer_mode" string, and the
        // first match wins.
        int[] modes = ConjugationTypeMapper.values(3);
        int mode = 1;
        for (int candidate : modes) {
            if (ConjugationTypeMapper.keyOf(candidate).equals(modeKey)) {
                mode = candidate;
                break;
            }
        }
        answerMode = mode;
        // A missing or non-List extra leaves cards as the empty list, which makes onCreate finish
        // below.
        Serializable extra = getIntent().getSerializableExtra("cards");
        if (extra instanceof List) {
            cards = (List<Question>) extra;
        }

        tenseLabel = findViewById(R.id.tense_label);
        tenseInfoButton = findViewById(R.id.tense_info);
        pronounLabel = findViewById(R.id.pronoun_label);
        glossLabel = findViewById(R.id.gloss_label);
        infinitiveLabel = findViewById(R.id.infinitive_label);
        sampleLabel = findViewById(R.id.sample_label);
        sampleTranslationLabel = findViewById(R.id.sample_translation_label);
        autoplayButton = findViewById(R.id.autoplay_button);
        reportButton = findViewById(R.id.report_button);
        mainLabel = findViewById(R.id.main_label);
        // Captured once from the inflated layout, before any card changes the size.
        mainTextSize = mainLabel.getTextSize();
        translationLabel = findViewById(R.id.translation_label);
        hintLabel = findViewById(R.id.hint_label);
        progressLabel = findViewById(R.id.progress_label);
        speakButton = findViewById(R.id.speak_button);
        sampleRow = findViewById(R.id.sample_row);
        sampleSpeakButton = findViewById(R.id.sample_speak_button);
        upgradeLink = findViewById(R.id.upgrade_link);
        answerRow = findViewById(R.id.answer_row);
        againButton = findViewById(R.id.again_button);
        gotItButton = findViewById(R.id.got_it_button);
        doneButton = findViewById(R.id.done_button);
        reviewButton = findViewById(R.id.review_button);
        cardContent = findViewById(R.id.card_content);
        summaryScroll = findViewById(R.id.summary_scroll);
        summaryButtons = findViewById(R.id.summary_buttons);
        summaryContainer = findViewById(R.id.summary_container);
        sessionProgress = findViewById(R.id.session_progress);
        resultLabel = findViewById(R.id.result_label);
        typedCaption = findViewById(R.id.typed_caption);
        typedLabel = findViewById(R.id.typed_label);
        answerCaption = findViewById(R.id.answer_caption);
        typePrefix = findViewById(R.id.type_prefix);
        typeField = findViewById(R.id.type_field);
        typeArea = findViewById(R.id.type_area);
        choiceGrid = findViewById(R.id.choice_grid);
        accentBar = findViewById(R.id.accent_bar);
        checkButton = findViewById(R.id.check_button);
        nextButton = findViewById(R.id.next_button);
        almostFootnote = findViewById(R.id.almost_footnote);
        // The button order sets the index that each VerbClickListener below reports, which lines
        // up with positions in choiceList.
        choiceButtons = new MaterialButton[]{
                findViewById(R.id.choice_0), findViewById(R.id.choice_1),
                findViewById(R.id.choice_2), findViewById(R.id.choice_3)};

        // Each FlashcardClickListener gets this activity and a byte code that selects its action.
        // Tapping the card view and the card content uses codes 6 and 16.
        findViewById(R.id.card_view).setOnClickListener(new FlashcardClickListener(this, (byte) 6));
        cardContent.setOnClickListener(new FlashcardClickListener(this, (byte) 16));
        againButton.setOnClickListener(new FlashcardClickListener(this, (byte) 17));
        gotItButton.setOnClickListener(new FlashcardClickListener(this, (byte) 0));
        doneButton.setOnClickListener(new FlashcardClickListener(this, (byte) 1));
        reviewButton.setOnClickListener(new FlashcardClickListener(this, (byte) 2));
        nextButton.setOnClickListener(new FlashcardClickListener(this, (byte) 3));
        checkButton.setOnClickListener(new FlashcardClickListener(this, (byte) 4));
        findViewById(R.id.show_me_button).setOnClickListener(new FlashcardClickListener(this, (byte) 5));

        for (int choiceIdx = 0; choiceIdx < choiceButtons.length; choiceIdx++) {
            choiceButtons[choiceIdx].setOnClickListener(new VerbClickListener(this, choiceIdx, (byte) 1));
        }
        // The learned language decides the keyboard hint and which characters
        // the accent bar offers.
        String lang = VerbConjugator.languageCode(this);
        // The learned language is given to the keyboard as a hint locale. The keyboard's action
        // key is labelled "Check" and sent as IME_ACTION_DONE.
        typeField.setImeHintLocales(new LocaleList(new Locale(lang)));
        typeField.setImeActionLabel(getString(R.string.practice_check), EditorInfo.IME_ACTION_DONE);
        // The editor-action, text-change and focus listeners keep Check, submission and the accent
        // bar in step with the field.
        typeField.setOnEditorActionListener(new TypeEditorActionListener(this));
        typeField.addTextChangedListener(new TypeTextWatcher(this, (byte) 0));
        typeField.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 2));
        int accentSize = Math.round(getResources().getDisplayMetrics().density * 48.0f);
        TypedValue rippleAttr = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, rippleAttr, true);
        String[] accents;
        // The accent set depends on the learned language. Any other code gets none, and
        // updateAccentBarVisibility then keeps the bar hidden.
        switch (lang) {
            case "de":
                accents = new String[]{"ä", "ö", "ü", "ß"};
                break;
            case "es":
                accents = new String[]{"á", "é", "í", "ó", "ú", "ñ", "ü"};
                break;
            case "fr":
                accents = new String[]{"é", "è", "ê", "ë", "à", "â", "î", "ï",
                        "ô", "û", "ù", "ç", "œ"};
                break;
            case "it":
                accents = new String[]{"à", "è", "é", "ì", "ò", "ù"};
                break;
            case "pt":
                accents = new String[]{"á", "à", "â", "ã", "ç", "é", "ê", "í",
                        "ó", "ô", "õ", "ú"};
                break;
            default:
                accents = new String[0];
                break;
        }
        // Each key is a 48dp TextView with a ripple background. Its content description names the
        // letter, and its VerbActionListener (code 3) carries the letter.
        for (String accent : accents) {
            TextView key = new TextView(this);
            key.setText(accent);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            key.setBackgroundResource(rippleAttr.resourceId);
            key.setContentDescription(getString(R.string.practice_insert_letter, accent));
            key.setOnClickListener(new VerbActionListener(this, accent, (byte) 3));
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(new ViewGroup.LayoutParams(accentSize, accentSize));
            params.setOrder(FlexboxLayout.LayoutParams.ORDER_DEFAULT);
            params.setFlexShrink(FlexboxLayout.LayoutParams.FLEX_SHRINK_DEFAULT);
            params.setAlignSelf(AlignSelf.AUTO);
            params.setFlexBasisPercent(FlexboxLayout.LayoutParams.FLEX_BASIS_PERCENT_DEFAULT);
            params.setMinWidth(-1);
            params.setMinHeight(-1);
            params.setMaxWidth(FlexboxLayout.LayoutParams.MAX_SIZE);
            params.setMaxHeight(FlexboxLayout.LayoutParams.MAX_SIZE);
            // Grow 1 lets the keys stretch to share any spare width on each wrapped line of the
            // flexbox.
            params.setFlexGrow(1.0f);
            accentBar.addView(key, params);
        }

        findViewById(R.id.close_button).setOnClickListener(new FlashcardClickListener(this, (byte) 8));
        speakButton.setOnClickListener(new FlashcardClickListener(this, (byte) 11));
        sampleSpeakButton.setOnClickListener(new FlashcardClickListener(this, (byte) 12));
        autoplayButton.setOnClickListener(new FlashcardClickListener(this, (byte) 13));
        reportButton.setOnClickListener(new FlashcardClickListener(this, (byte) 14));
        // Sets the autoplay icon from the stored preference before the first card is shown.
        updateAutoplayIcon();
        upgradeLink.setOnClickListener(new FlashcardClickListener(this, (byte) 15));

        // With no cards the activity finishes before session is created, which is why currentCard
        // handles a null session.
        if (cards.isEmpty()) {
            finish();
            return;
        }
        // The session is sized to the card count, and showCurrentCard renders its first entry.
        session = new FlashcardSessionState(cards.size());
        showCurrentCard();
    }

    /**
     * Checks the typed answer: exact match first (optionally treating ß as ss),
     * then a match up to case and accents ("almost"), else wrong. A typed
     * subject pronoun in front of the form is stripped before comparing.
     */
    public final void checkTypedAnswer() {
        // The guard is the same as the Check button's enable rule, plus the typed mode and an
        // unanswered card, so an editor-action shortcut cannot check twice.
        Question card = currentCard();
        if (card == null || revealed || sessionFinished || cardMode != 3
                || typeField.getText().toString().trim().isEmpty()) {
            return;
        }
        ArrayList<String> prefixes = new ArrayList<>();
        // Pronoun prefixes are accepted only when the hint is visible. With a hidden hint, only
        // the bare typed text is compared.
        if (!card.hintHidden) {
            Collections.addAll(prefixes, card.hint, card.altAnswer, card.pronouns);
        }
        String typed = typeField.getText().toString();
        String answer = card.answer;
        // In a package whose name contains "german", with the eszett_use_eszett preference off, ß
        // and ss count as equal in the exact test.
        boolean eszett = getPackageName().contains("german")
                && !getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE).getBoolean("eszett_use_eszett", true);
        ArrayList<String> answers = Preconditions.splitAnswers(answer);
        String normalizedTyped = Preconditions.normalize(typed);
        ArrayList<String> attempts = new ArrayList<>();
        // The raw normalised text is always tried first. A stripped variant is added below only
        // when a prefix was removed.
        attempts.add(normalizedTyped);
        ArrayList<String> prefixKeys = new ArrayList<>();
        for (String prefix : prefixes) {
            String normalizedPrefix = Preconditions.normalize(prefix);
            if (!normalizedPrefix.isEmpty() && !prefixKeys.contains(normalizedPrefix)) {
                prefixKeys.add(normalizedPrefix);
            }
            // Only prefixes that contain "/" or "," go on past this point; a single prefix was
            // already added as one key.
            String[] alternatives = normalizedPrefix.split("[/,]");
            if (alternatives.length < 2) {
                continue;
            }
            String first = alternatives[0].trim();
            // The leading words come from the first alternative, up to its last space or
            // apostrophe. For example, "que yo/tú" gives "que " and adds the keys "que yo", "tú"
            // and "que tú"; "il/elle" has no shared lead, so it adds just "il" and "elle".
            int cut = Math.max(first.lastIndexOf(' '), first.lastIndexOf('\''));
            // Later alternatives inherit the leading words of the first one.
            String inheritedPrefix;
            if (cut >= 0) {
                inheritedPrefix = first.substring(0, cut + 1);
            } else {
                inheritedPrefix = "";
            }
            for (int i = 0; i < alternatives.length; i++) {
                String alternative = alternatives[i].trim();
                if (!alternative.isEmpty()) {
                    if (!prefixKeys.contains(alternative)) {
                        prefixKeys.add(alternative);
                    }
                    String withPrefix = inheritedPrefix.concat(alternative);
                    // Alternatives after the first get the inherited lead, unless they already
                    // begin with it, so both "tú" and "que tú" can be stripped.
                    if (i > 0 && !inheritedPrefix.isEmpty() && !alternative.startsWith(inheritedPrefix)
                            && !prefixKeys.contains(withPrefix)) {
                        prefixKeys.add(withPrefix);
                    }
                }
            }
        }
        // Sorting by descending length makes the longest matching key win. For example, "que tú"
        // is tried before "tú".
        Collections.sort(prefixKeys, Comparator.comparingInt(new LengthKey()).reversed());
        // Strip the longest prefix key the typed answer extends: either an
        // elision glued without a space or a space-joined phrase.
        String stripped = normalizedTyped;
        for (String key : prefixKeys) {
            // A key ending in an apostrophe may run straight into the form. For example, "j'aime"
            // with key "j'" leaves "aime". The length test stops a bare "j'" from being stripped
            // to nothing.
            if (key.endsWith("'") && normalizedTyped.startsWith(key) && normalizedTyped.length() > key.length()) {
                stripped = normalizedTyped.substring(key.length()).trim();
                break;
            }
            // A spaced key needs the space and at least one more character. For example, "yo
            // hablo" with key "yo" leaves "hablo", and "yo " alone is kept whole.
            if (normalizedTyped.startsWith(key.concat(" ")) && normalizedTyped.length() > key.length() + 1) {
                stripped = normalizedTyped.substring(key.length() + 1).trim();
                break;
            }
        }
        // The stripped form is added as a second attempt only if it differs, so an unprefixed
        // answer is compared once.
        if (!stripped.equals(normalizedTyped)) {
            attempts.add(stripped);
        }

        AnswerResult result = null;
        // The labelled loop stops at the first exact match across all attempts and all accepted
        // answers.
        exact:
        for (String attempt : attempts) {
            for (String candidate : answers) {
                String normalizedCandidate = Preconditions.normalize(candidate);
                // With the ß flag on, both sides replace ß with ss before comparing. For example,
                // "strasse" then matches "straße", provided normalize leaves both letters as
                // typed.
                boolean matches = eszett ? attempt.replace("ß", "ss").equals(normalizedCandidate.replace("ß", "ss")) : attempt.equals(normalizedCandidate);
                if (matches) {
                    result = new AnswerResult(1, attempt, candidate, Collections.emptyList(), Collections.emptyList());
                    break exact;
                }
            }
        }
        // The second pass accepts an attempt whose foldCase equals the foldCase of a normalised
        // answer. The first such pair is marked and submitted right away.
        if (result == null) {
            for (String attempt : attempts) {
                for (String correctAns : answers) {
                    // Empty attempts are skipped, so stripping can never produce an "almost" on an
                    // empty string.
                    if (attempt.isEmpty() || !Preconditions.foldCase(attempt)
                            .equals(Preconditions.foldCase(Preconditions.normalize(correctAns)))) {
                        continue;
                    }
                    // Mark the letters that differ only by accent or case, and
                    // ß written as ss (either way round).
                    ArrayList<Integer> typedMarks = new ArrayList<>();
                    ArrayList<Integer> correctMarks = new ArrayList<>();
                    int correctPos = 0;
                    int typedPos = 0;
                    // The attempt and the raw answer are walked in step, one character at a time.
                    // The walk ends when either side runs out, or at the first mismatch not
                    // covered by the ß/ss cases below.
                    while (typedPos < attempt.length() && correctPos < correctAns.length()) {
                        int typedNext = typedPos + 1;
                        String typedSeg = Preconditions.foldCase(attempt.substring(typedPos, typedNext));
                        int correctNext = correctPos + 1;
                        String correctSeg = Preconditions.foldCase(correctAns.substring(correctPos, correctNext));
                        if (typedSeg.equals(correctSeg)) {
                            // A mark is made only when foldCase makes two characters equal but
                            // equalsIgnoreCase does not. Letters that differ only in case
                            // therefore get no mark.
                            if (!attempt.substring(typedPos, typedNext)
                                    .equalsIgnoreCase(correctAns.substring(correctPos, correctNext))) {
                                typedMarks.add(Integer.valueOf(typedPos));
                                correctMarks.add(Integer.valueOf(correctPos));
                            }
                            typedPos = typedNext;
                            correctPos = correctNext;
                            continue;
                        }
                        // The answer has ß (folding to "ss") and the user typed two characters
                        // that fold to "ss". Both typed positions and the one answer position are
                        // marked.
                        if (correctSeg.equals("ss") && typedNext < attempt.length()) {
                            int typedAfterPair = typedPos + 2;
                            if (Preconditions.foldCase(attempt.substring(typedPos, typedAfterPair)).equals("ss")) {
                                typedMarks.add(Integer.valueOf(typedPos));
                                typedMarks.add(Integer.valueOf(typedNext));
                                correctMarks.add(Integer.valueOf(correctPos));
                                correctPos = correctNext;
                                typedPos = typedAfterPair;
                                continue;
                            }
                        }
                        // Otherwise the only case left is a typed character folding to "ss"
                        // against a two-letter "ss" in the answer. Anything else stops the walk,
                        // keeping the marks made so far.
                        if (!typedSeg.equals("ss") || correctNext >= correctAns.length()) {
                            break;
                        }
                        int correctAfterPair = correctPos + 2;
                        if (!Preconditions.foldCase(correctAns.substring(correctPos, correctAfterPair)).equals("ss")) {
                            break;
                        }
                        // The one typed position and both answer positions are marked, and the
                        // answer side advances by two.
                        typedMarks.add(Integer.valueOf(typedPos));
                        correctMarks.add(Integer.valueOf(correctPos));
                        correctMarks.add(Integer.valueOf(correctNext));
                        typedPos = typedNext;
                        correctPos = correctAfterPair;
                    }
                    // The "almost" result is submitted straight away and the method returns, so
                    // the final submitChecked call below is not reached.
                    submitChecked(new AnswerResult(2, attempt, correctAns, typedMarks, correctMarks));
                    return;
                }
            }
            // The wrong result reports the prefix-stripped text, and the first accepted answer as
            // the expected form, or the trimmed raw answer when splitting gave none.
            result = new AnswerResult(3, stripped, answers.isEmpty() ? answer.trim() : answers.get(0),
                    Collections.emptyList(), Collections.emptyList());
        }
        submitChecked(result);
    }

    /** Asks before leaving a session that has answered cards. */
    public final void confirmAbandon() {
        // The dialog appears only when at least one first pass was answered and the summary is not
        // showing. Otherwise the session ends at once, and the dialog's confirm listener (code 0)
        // handles the confirmed case.
        if (answeredCount != 0 && !sessionFinished) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.practice_abandon_title);
            builder.setMessage(R.string.practice_abandon_message);
            builder.setPositiveButton(R.string.practice_abandon_confirm, new AbandonDialogClickListener(this, (byte) 0));
            builder.setNegativeButton(R.string.practice_abandon_cancel, null);
            builder.show();
            return;
        }
        recordSessionEnd();
    }

    /**
     * Returns null while session is null (before onCreate creates it, or when there were no cards)
     * and after the last entry. Callers treat null as "no card to act on".
     */
    public final Question currentCard() {
        FlashcardSessionState state = session;
        PracticeEntry entry;
        if (state == null) {
            entry = null;
        } else {
            entry = state.getCurrentConstraintSet();
        }
        if (entry == null) {
            return null;
        }
        return cards.get(entry.index);
    }
}
