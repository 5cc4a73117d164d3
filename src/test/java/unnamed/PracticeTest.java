/*
 * Drives the practice screen under Robolectric with one stored review card and checks the deck
 * counts, the goal ring and the session intent that a deck tap starts, plus the shortcut that
 * opens the practice tab. Progress is saved before the checked screen is set up, and background
 * loads are drained through finishBackgroundWork before any view is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.itipton.spanishverbs.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.PracticeActivity;
import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

/** The practice screen shows its decks with their counts and starts a session from a deck. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Drops the shared store before each test, so no store object from an earlier test is carried
     * over.
     */
    @Before
    public void freshProgress() {
        FlashcardProgressStore.instance = null;
    }

    /**
     * Blocks until an empty task on the fragment's executor has run, then idles the main looper so
     * messages posted there are handled before assertions read the views.
     */
    private static void finishBackgroundWork(PracticeLauncher fragment) throws Exception {
        fragment.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void decksShowCountsAndADeckStartsASessionWithDueCardsFirst() throws Exception {
        // Built only with create(), to give the store a context; the screen that is checked is
        // built again after the progress is saved.
        PracticeActivity activity = Robolectric.buildActivity(PracticeActivity.class).create().get();
        // A learned card of "ser" (irregular, common), due an hour ago.
        FlashcardProgressStore store = FlashcardProgressStore.getInstance(activity);
        double now = System.currentTimeMillis() / 1000.0;
        // The last time is an hour before now, matching the comment's due time; the one before it
        // is a day earlier (86400 s).
        store.load().put("7|indicativoPresente|yo", new ReviewState(2, now - 86400, now - 3600));
        store.save();
        activity = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        PracticeLauncher fragment = (PracticeLauncher) activity.getSupportFragmentManager()
                .findFragmentById(R.id.practice_container);
        finishBackgroundWork(fragment);

        TextView irregular = activity.findViewById(R.id.deck_irregular_due);
        // Expects text such as "1/1,234 learned · 1 due": the total starts with a digit from 1 to
        // 9 and may hold commas, and both the irregular and the all decks count the saved card.
        assertTrue(irregular.getText().toString(), irregular.getText().toString().matches("1/[1-9][\\d,]* learned · 1 due"));
        TextView all = activity.findViewById(R.id.deck_all_due);
        assertTrue(all.getText().toString(), all.getText().toString().matches("1/[1-9][\\d,]* learned · 1 due"));
        // No favourites: nothing to learn and nothing due.
        assertEquals(View.GONE, activity.findViewById(R.id.deck_favourites_due).getVisibility());
        assertEquals("0/20", ((TextView) activity.findViewById(R.id.goal_ring_text)).getText().toString());

        activity.findViewById(R.id.deck_irregular).performClick();
        // The deck tap builds its cards in the background, so the executor and looper are drained
        // again before the started intent is read.
        finishBackgroundWork(fragment);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashcardSessionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("irregular", started.getStringExtra("deck"));
        assertEquals("flip", started.getStringExtra("answer_mode"));
        List<Question> cards = (List<Question>) started.getSerializableExtra("cards");
        assertEquals(10, cards.size());
        // The due card comes first: the first of the ten cards is the saved one, whose answer is
        // "soy".
        assertEquals("ser", cards.get(0).infinitive);
        assertEquals("soy", cards.get(0).answer);
        for (Question card : cards) {
            assertTrue(card.infinitive, !"hablar".equals(card.infinitive));
        }
    }

    @Test
    public void practiceShortcutOpensThePracticeTab() {
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("open_practice", true);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, shortcut).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        IndexFragment index = (IndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list);
        // With the open_practice extra the pager's current page is the practice tab, and its
        // fragment is a PracticeFragment.
        assertEquals(HomeTab.PRACTICE, index.tabTypeAt(index.viewPager.getCurrentItem()));
        assertTrue(index.getCurrentFragment() instanceof PracticeFragment);
    }
}
