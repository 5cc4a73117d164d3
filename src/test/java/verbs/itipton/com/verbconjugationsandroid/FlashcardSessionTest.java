/*
 * Drives FlashcardSessionActivity under Robolectric with hand-built cards in the flip, choose and
 * type answer modes, then reads back what FlashcardProgressStore saved for each card. Each test
 * builds the activity through start and clicks the real views in order: first reveal or answer,
 * then grade. assertStored then checks each card's box and due time. The store is a static
 * singleton, so freshProgress drops it before every test so that no test sees a store object left
 * by an earlier one.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.itipton.spanishverbs.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AnswerOption;
import unnamed.AppUtils2;
import unnamed.FlashcardProgressStore;
import unnamed.Question;
import unnamed.ReviewState;

/** A session answers cards in each mode and moves them through the review boxes. */
@RunWith(RobolectricTestRunner.class)
public class FlashcardSessionTest {
    /**
     * Seconds in one day, because due times are epoch seconds. A card in box 2 due in 3 days is
     * expected at now + 259200.
     */
    private static final double DAY = 86400.0;

    @Before
    public void freshProgress() {
        // With the static instance gone, getInstance builds a new store instead of handing back
        // the one an earlier test used.
        FlashcardProgressStore.instance = null;
    }

    /**
     * Every card is verb id 1, hablar, in indicativoPresente, and the pronoun fills both the
     * person and the label arguments. Each extra string becomes a wrong choice with an empty
     * second field. The answer itself is not added here, yet choose mode shows three buttons, one
     * of them "hablo", so the activity is expected to add it.
     */
    private static Question card(String pronoun, String answer, String... others) {
        ArrayList<AnswerOption> choices = new ArrayList<>();
        for (String other : others) {
            choices.add(new AnswerOption(other, ""));
        }
        return new Question(1, "hablar", "indicativoPresente", pronoun, answer, "Present", pronoun, "to speak",
                "", "", choices);
    }

    /**
     * The cards travel as an ArrayList extra, and deck and answer_mode pick the session. setup()
     * takes the activity through create, start and resume, so its views can be clicked at once.
     */
    private static FlashcardSessionActivity start(String mode, Question... cards) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, FlashcardSessionActivity.class)
                .putExtra("cards", new ArrayList<>(Arrays.asList(cards)))
                .putExtra("deck", "common")
                .putExtra("answer_mode", mode);
        return Robolectric.buildActivity(FlashcardSessionActivity.class, intent).setup().get();
    }

    /** The stored state of the card, checked against the box and the days until it is due. */
    private static void assertStored(FlashcardSessionActivity activity, String pronoun, int box, int days) {
        // Progress is keyed as verb id, tense and pronoun joined by bars. The 60-second tolerance
        // covers the time between grading and reading the clock here.
        ReviewState state = FlashcardProgressStore.getInstance(activity).load().get("1|indicativoPresente|" + pronoun);
        assertEquals(box, state.box);
        double now = System.currentTimeMillis() / 1000.0;
        assertEquals(now + days * DAY, state.due, 60.0);
    }

    @Test
    public void flipCardsGoUpABoxWhenKnownAndBackToBoxOneWhenMissed() {
        // Clicking the card flips it, and the label then shows pronoun and form together, as in
        // "yo hablo".
        FlashcardSessionActivity activity = start("flip", card("yo", "hablo"), card("tú", "hablas"));
        activity.findViewById(R.id.card_view).performClick();
        assertEquals("yo hablo", ((TextView) activity.findViewById(R.id.main_label)).getText().toString());
        activity.findViewById(R.id.got_it_button).performClick();
        // A new card graded known once lands in box 2, due in three days.
        assertStored(activity, "yo", 2, 3);

        activity.findViewById(R.id.card_view).performClick();
        activity.findViewById(R.id.again_button).performClick();
        // A missed card goes to box 1, due in one day.
        assertStored(activity, "tú", 1, 1);
        // The missed card comes back once more before the summary.
        assertEquals("hablar", ((TextView) activity.findViewById(R.id.main_label)).getText().toString());
        activity.findViewById(R.id.card_view).performClick();
        activity.findViewById(R.id.got_it_button).performClick();
        // The repeat is graded and saved again, raising tú to box 2, so a requeued card still
        // moves through the boxes.
        assertStored(activity, "tú", 2, 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.summary_scroll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.review_button).getVisibility());
        // Only yo counts. The tú card was known only on its second pass, so correctCount is 1, not
        // 2.
        assertEquals(1, activity.correctCount);

        // The summary offers a daily reminder once; accepting it sets the reminder at the time shown.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The permission is granted before the click so the reminder can be switched on without a
        // permission prompt in the way.
        activity.findViewById(R.id.reminder_offer_remind_me).performClick();
        SharedPreferences prefs = activity.getSharedPreferences(AppUtils2.getPrefsName(activity), 0);
        assertTrue(prefs.getBoolean("practice_reminder_enabled", false));
        assertTrue(prefs.getBoolean("practice_reminder_offered", false));
        assertEquals("19:00", prefs.getString("practice_reminder_time", null));
        // Once accepted, the offer view is removed from the layout, so the lookup returns null.
        assertNull(activity.findViewById(R.id.reminder_offer_remind_me));
    }

    @Test
    public void choosingTheRightFormCountsAsKnown() {
        FlashcardSessionActivity activity = start("choose", card("yo", "hablo", "hablas", "habla"));
        Button right = null;
        // The order of the three buttons is not fixed by the test, so it scans them for the one
        // reading "hablo". If no button matches, right stays null and the click below throws.
        for (int id : new int[]{R.id.choice_0, R.id.choice_1, R.id.choice_2}) {
            Button button = activity.findViewById(id);
            if (button.getText().toString().equals("hablo")) {
                right = button;
            }
        }
        right.performClick();
        assertEquals(activity.getString(R.string.practice_correct),
                ((TextView) activity.findViewById(R.id.result_label)).getText().toString());
        // In choose mode the result shows first, and the card is stored only after Next is
        // pressed.
        activity.findViewById(R.id.next_button).performClick();
        assertStored(activity, "yo", 2, 3);
    }

    @Test
    public void typedAnswersAreExactAlmostOrWrong() {
        // The four cards are answered once each, in order. Every grade moves to the next card, so
        // each block below works on the following card.
        FlashcardSessionActivity activity = start("type", card("yo", "hablo"), card("él", "habló"),
                card("tú", "hablas"), card("nosotros", "hablamos"));
        EditText field = activity.findViewById(R.id.type_field);
        TextView result = activity.findViewById(R.id.result_label);
        Button gotIt = activity.findViewById(R.id.got_it_button);

        // Capitals only: almost, and counted as right on request.
        field.setText("Hablo");
        activity.findViewById(R.id.check_button).performClick();
        assertEquals(activity.getString(R.string.practice_almost), result.getText().toString());
        // On an almost answer the got_it button is relabelled "count as right", and pressing it
        // grades the card as known.
        assertEquals(activity.getString(R.string.practice_count_as_right), gotIt.getText().toString());
        gotIt.performClick();
        assertStored(activity, "yo", 2, 3);

        // A missing accent: almost, graded wrong with Again.
        field.setText("hablo");
        // This check is for the él card, "habló", and "hablo" differs from it only by the accent.
        activity.findViewById(R.id.check_button).performClick();
        assertEquals(activity.getString(R.string.practice_almost), result.getText().toString());
        // Again overrides the almost result and grades the card as missed: box 1, due in one day.
        activity.findViewById(R.id.again_button).performClick();
        assertStored(activity, "él", 1, 1);

        // The pronoun typed before the form is dropped: exact.
        field.setText("tú hablas");
        activity.findViewById(R.id.check_button).performClick();
        assertEquals(activity.getString(R.string.practice_correct), result.getText().toString());
        activity.findViewById(R.id.next_button).performClick();
        assertStored(activity, "tú", 2, 3);

        // "hablan" against "hablamos" is more than a case, accent or pronoun difference, so it is
        // not quite right. Next then stores box 1, which shows that Next applies the checked grade
        // rather than always marking the card known.
        field.setText("hablan");
        activity.findViewById(R.id.check_button).performClick();
        assertEquals(activity.getString(R.string.practice_not_quite), result.getText().toString());
        activity.findViewById(R.id.next_button).performClick();
        assertStored(activity, "nosotros", 1, 1);
    }
}
