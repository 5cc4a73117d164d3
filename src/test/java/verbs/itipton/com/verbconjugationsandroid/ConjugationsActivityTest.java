/*
 * Opens tener through the intent the verb list builds and polls until the pager's first page lists
 * rows. The first test checks the title, the first three Present forms, that the history table
 * gains verb 9 and that the favourite menu item adds it. The other tests check that share stays
 * hidden after a tab switch, that the detail row shows a level chip but no model chip, and that an
 * excluded tense disappears while irregular letters are coloured.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.appbar.MaterialToolbar;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.ConjugationPagerAdapter;
import unnamed.FormRow;
import unnamed.HeaderRow;
import unnamed.VerbDetails;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/** A verb's conjugation screen, opened with the intent the verb list builds. */
@RunWith(RobolectricTestRunner.class)
public class ConjugationsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens tener (id 9 in the shipped database) and waits for the first page's rows. */
    private ListView openTener(ConjugationsActivity[] activity) throws InterruptedException {
        // Argument false plus the single-pane extra open the screen as its own activity holding
        // the conjugations fragment.
        Intent intent = AppUtils.createConjugationIntent(context, 0, 9, "tener", "to have", false);
        intent.putExtra("opened_from_single_pane", true);
        // A one-element array hands the built activity back to the caller along with the list.
        activity[0] = Robolectric.buildActivity(ConjugationsActivity.class, intent).setup().get();
        ConjugationsFragment fragment = (ConjugationsFragment) activity[0].getSupportFragmentManager().findFragmentById(R.id.conjugations);
        ConjugationPagerAdapter pages = (ConjugationPagerAdapter) fragment.pager.getAdapter();
        // Waits at most 500 rounds of 10 ms with idles. On timeout currentFragment() may be null,
        // and the return line then throws.
        for (int i = 0; i < 500 && (pages.currentFragment() == null || pages.currentFragment().getListView().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pages.currentFragment().getListView();
    }

    /**
     * Renders each row as text: "# " plus the name for headers, pronoun and form for forms, and ""
     * for any other row type.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            rows.add(row instanceof HeaderRow ? "# " + ((HeaderRow) row).tenseName
                    : row instanceof FormRow ? ((FormRow) row).pronoun + " " + ((FormRow) row).form : "");
        }
        return rows;
    }

    @Test
    public void showsTheVerbsTensesWritesHistoryAndTogglesFavourite() throws Exception {
        ConjugationsActivity[] activity = new ConjugationsActivity[1];
        ListView list = openTener(activity);
        assertEquals("tener (to have)", activity[0].getSupportActionBar().getTitle().toString());
        List<String> rows = rows(list);
        // The three rows right after the Present header must be yo, tú and él/ella/usted, in that
        // order.
        int present = rows.indexOf("# Present");
        assertEquals(List.of("yo tengo", "tú tienes", "él/ella/usted tiene"), rows.subList(present + 1, present + 4));
        assertTrue(rows.contains("# Preterite"));
        // The empty view sits beside the list in its parent, and it must be hidden once rows
        // exist.
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.conjugations_empty).getVisibility());
        // Opening the screen must already have written a history row, and the first row returned
        // must be verb 9.
        try (Cursor history = context.getContentResolver().query(VerbContentProvider.historyUri, new String[]{"history.verbid"}, null, null, null)) {
            assertTrue(history.moveToFirst());
            assertEquals(9, history.getInt(0));
        }
        // Clicking the favourite item must insert verb 9 into favourites, which the query then
        // finds first.
        shadowOf(activity[0]).clickMenuItem(R.id.action_favourite);
        try (Cursor favourites = context.getContentResolver().query(VerbContentProvider.favouritesUri, new String[]{"verb._id"}, null, null, null)) {
            assertTrue(favourites.moveToFirst());
            assertEquals(9, favourites.getInt(0));
        }
    }

    @Test
    public void shareStaysHiddenWhenTheTenseTabRebuildsTheMenu() throws Exception {
        ConjugationsActivity[] activity = new ConjugationsActivity[1];
        openTener(activity);
        ((ConjugationsFragment) activity[0].getSupportFragmentManager().findFragmentById(R.id.conjugations)).pager.setCurrentItem(1, false);
        // Idling lets the tab change rebuild the toolbar menu before the share item is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((MaterialToolbar) activity[0].findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.menu_item_share).isVisible());
    }

    @Test
    public void aVerbThatIsItsOwnModelShowsNoModelChip() throws Exception {
        ListView list = openTener(new ConjugationsActivity[1]);
        // Skips ahead to the first VerbDetails item. It assumes such an item exists and would run
        // past the list otherwise.
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof VerbDetails)) row++;
        VerbDetails details = (VerbDetails) list.getAdapter().getItem(row);
        // This first getView is what the test relies on to start filling patternInfo, which the
        // loop then awaits.
        list.getAdapter().getView(row, null, list);
        for (int i = 0; i < 500 && details.patternInfo == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A second render, after patternInfo is set, gives the chips their final state.
        View chips = list.getAdapter().getView(row, null, list);
        assertEquals("Level A1", ((TextView) chips.findViewById(R.id.level_chip)).getText().toString());
        assertEquals(View.GONE, chips.findViewById(R.id.model_chip).getVisibility());
    }

    @Test
    public void hidesExcludedTensesAndMarksIrregularLetters() throws Exception {
        // commit() stores the exclusion before the screen opens, so the screen reads it while
        // building its rows.
        context.getSharedPreferences(AppUtils2.getPrefsName(context), 0).edit()
                .putStringSet("excluded_tenses", Collections.singleton("indicativoPresente")).commit();
        ListView list = openTener(new ConjugationsActivity[1]);
        List<String> rows = rows(list);
        assertFalse(rows.contains("# Present"));
        int tuve = rows.indexOf("yo tuve");
        TextView form = list.getAdapter().getView(tuve, null, list).findViewById(R.id.verb);
        // The tuve row must carry exactly one colour span, and it must cover exactly "uve".
        ForegroundColorSpan[] marks = ((Spanned) form.getText()).getSpans(0, form.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("uve", form.getText().subSequence(((Spanned) form.getText()).getSpanStart(marks[0]), ((Spanned) form.getText()).getSpanEnd(marks[0])).toString());
    }
}
