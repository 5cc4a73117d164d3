/*
 * Checks IndexActivity on a large landscape screen, where the conjugations pane sits next to the
 * verb list, and the hand-off between that pane and ConjugationsActivity. The first test starts
 * with the empty pane, taps a verb so it opens in the pane rather than on its own screen, and then
 * drives the pane's copy, favourite and example-sentences menu actions. The second rotates to
 * portrait and expects the pane's verb to move to its own screen. The third has
 * ConjugationsActivity send its verb back up to the index pane. Lists fill asynchronously, so the
 * tests wait on them with await.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.itipton.spanishverbs.pro.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.AppUtils;
import unnamed.ConjugationPagerAdapter;
import unnamed.EmptyConjugationsFragment;
import unnamed.ExampleRow;
import unnamed.ExampleSentencesSheet;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/** The home screen on a large landscape screen: the verb list with the conjugations pane beside it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class TwoPaneTest {
    /**
     * Polls up to 500 times, sleeping 10 ms and then draining the main looper, so results posted
     * from background loads get to run. That allows about 5 seconds in all. The final assert fails
     * the test if the condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void emptyPaneThenTappedVerbShowsInThePane() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Fragment pane = activity.getSupportFragmentManager().findFragmentById(R.id.conjugations);
        assertTrue(pane instanceof EmptyConjugationsFragment);
        Menu menu = ((MaterialToolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.menu_item_share).isVisible());

        ListView list = activity.findViewById(android.R.id.list);
        // The shipped database holds 12 verbs. The row at position 3 is expected to be hablar,
        // whose id is 1.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        View hablar = list.getAdapter().getView(3, null, list);
        list.performItemClick(hablar, 3, list.getAdapter().getItemId(3));
        shadowOf(Looper.getMainLooper()).idle();

        // No started activity means the tap kept the verb in the pane instead of opening
        // ConjugationsActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ConjugationsFragment shown = (ConjugationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conjugations);
        assertEquals(Long.valueOf(1L), shown.verbId);
        ConjugationPagerAdapter pages = (ConjugationPagerAdapter) shown.pager.getAdapter();
        // Waits until the pager's current page has rows, because the title and the share item are
        // checked only after the verb has loaded.
        await(() -> pages.currentFragment() != null && pages.currentFragment().getListView().getCount() > 0);
        assertEquals("hablar (to speak, to talk)", activity.getTitle().toString());
        assertTrue(menu.findItem(R.id.menu_item_share).isVisible());

        // The pane's menu actions go to its ConjugationsFragment.
        shadowOf(activity).clickMenuItem(R.id.menu_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip holds the conjugation text, so it contains the nosotros form "hablamos".
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("hablamos"));
        shadowOf(activity).clickMenuItem(R.id.action_favourite);
        // Reading the favourites table through the provider confirms that the favourite action
        // stored verb 1.
        try (Cursor favourites = activity.getContentResolver().query(VerbContentProvider.favouritesUri, new String[]{"verb._id"}, null, null, null)) {
            assertTrue(favourites.moveToFirst());
            assertEquals(1, favourites.getInt(0));
        }
        shadowOf(activity).clickMenuItem(R.id.menu_example_sentences);
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by its fragment tag "verb_sheet" once the looper has run the pending
        // transaction.
        ExampleSentencesSheet sheet = (ExampleSentencesSheet) activity.getSupportFragmentManager().findFragmentByTag("verb_sheet");
        assertTrue(sheet.getDialog() instanceof BottomSheetDialog);
        await(() -> sheet.exampleList.getCount() > 0);
        // Waits for the sentences to load, then reads the sample text of the row at position 1.
        assertEquals("Hablo español con mis abuelos.", ((ExampleRow) sheet.exampleList.getAdapter().getItem(1)).getSampleText(activity));
    }

    @Test
    public void turningToPortraitReopensThePaneVerbOnItsOwnScreen() {
        // These extras match the ones the index keeps for the verb selected in its pane (id 9,
        // tener).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("selectedVerbId", 9L).putExtra("selectedVerbLanguage", "tener").putExtra("selectedVerbLocalised", "to have");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        // "+port" switches the current configuration to portrait, and recreate() then rebuilds the
        // activity the way a rotation would.
        RuntimeEnvironment.setQualifiers("+port");
        controller.recreate();
        IndexActivity activity = controller.get();
        // The portrait layout has no pane, so the selected verb must be passed on by starting
        // ConjugationsActivity with the same id.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.conjugations));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConjugationsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9L, started.getLongExtra("selectedVerbId", -1));
    }

    /** Keeps the intent of navigateUpTo, which Robolectric's task stand-in drops. */
    public static class UpRecordingActivity extends ConjugationsActivity {
        Intent up;

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            return true;
        }
    }

    @Test
    public void conjugationsActivityRedirectsToTheIndexPane() {
        Intent intent = AppUtils.createConjugationIntent(RuntimeEnvironment.getApplication(), 0, 9, "tener", "to have", false);
        intent.setClass(RuntimeEnvironment.getApplication(), UpRecordingActivity.class);
        // Creating the activity alone is expected to call navigateUpTo; otherwise up stays null
        // and the next line throws.
        Intent up = Robolectric.buildActivity(UpRecordingActivity.class, intent).setup().get().up;
        assertEquals(IndexActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(9L, up.getLongExtra("selectedVerbId", -1));

        // Passing the recorded up intent back to IndexActivity must open verb 9 in the two-pane
        // layout.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, up).setup().get();
        ConjugationsFragment shown = (ConjugationsFragment) index.getSupportFragmentManager().findFragmentById(R.id.conjugations);
        assertEquals(Long.valueOf(9L), shown.verbId);
    }
}
