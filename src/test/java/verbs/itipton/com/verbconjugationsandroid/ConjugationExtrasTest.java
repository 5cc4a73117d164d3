/*
 * Opens the conjugation screen for hablar (verb id 1), waits until the pager's current page has
 * rows and then exercises the screen's extras. These are the example-sentences dialog and its
 * list, the tense guide opened from a tense header, and the long-press menu that copies a form or
 * mails a mistake report. The last test checks that a flashcard session's report uses the same
 * body format with a different source line. openHablar stores the activity in a field that later
 * steps read for menu clicks and started intents, so it must run first in each conjugation-screen
 * test.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TextView;

import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.AppUtils;
import unnamed.ConjugationPagerAdapter;
import unnamed.ExampleRow;
import unnamed.FormRow;
import unnamed.HeaderRow;
import unnamed.Question;
import unnamed.TenseGuide;
import unnamed.VerbExamplesFragment;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/** Example sentences, the tense guide and the long-press menu of the conjugation screen (hablar). */
@RunWith(RobolectricTestRunner.class)
public class ConjugationExtrasTest {
    /**
     * Robolectric gives each test a fresh application, so this context and the data behind it
     * start anew per test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ConjugationsActivity activity;

    /**
     * Polls at most 500 times with a 10 ms sleep and an idle each round. It returns quietly on
     * timeout, so the assertion that follows reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The false argument and the single-pane extra open the screen as a standalone activity, which
     * getSupportFragmentManager must find holding the conjugations fragment.
     */
    private ListView openHablar() throws Exception {
        Intent intent = AppUtils.createConjugationIntent(context, 0, 1, "hablar", "to speak", false);
        intent.putExtra("opened_from_single_pane", true);
        activity = Robolectric.buildActivity(ConjugationsActivity.class, intent).setup().get();
        ConjugationsFragment fragment = (ConjugationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conjugations);
        ConjugationPagerAdapter pages = (ConjugationPagerAdapter) fragment.pager.getAdapter();
        // Rows arrive after the activity is set up, so the wait needs both a current page and a
        // non-empty list.
        waitFor(() -> pages.currentFragment() != null && pages.currentFragment().getListView().getCount() > 0);
        return pages.currentFragment().getListView();
    }

    /**
     * Finds a tense header by its name or a form row by its form, whichever matches first. It
     * throws AssertionError(text) when nothing matches, so a missing row fails the test by its
     * label.
     */
    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof HeaderRow && text.equals(((HeaderRow) row).tenseName) || row instanceof FormRow && text.equals(((FormRow) row).form)) {
                return i;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void exampleSentencesListTheVerbsSamplesByTense() throws Exception {
        openHablar();
        // The menu click adds the examples fragment. Idling commits it so findFragmentByTag can
        // return it.
        shadowOf(activity).clickMenuItem(R.id.menu_example_sentences);
        shadowOf(Looper.getMainLooper()).idle();
        VerbExamplesFragment examples = (VerbExamplesFragment) activity.getSupportFragmentManager().findFragmentByTag("ExampleSentencesListFragment");
        waitFor(() -> examples.exampleList.getCount() > 0);
        ListView list = examples.exampleList;
        // Item 0 is the first tense header and item 1 is its first sample.
        assertEquals("Present", ((HeaderRow) list.getAdapter().getItem(0)).tenseName);
        assertEquals("Hablo español con mis abuelos.", ((ExampleRow) list.getAdapter().getItem(1)).getSampleText(context));
        View row = list.getAdapter().getView(1, null, list);
        // \p{Cf} removes invisible format characters, such as direction marks, that the view may
        // add around the translation.
        assertEquals("I speak Spanish with my grandparents.", ((TextView) row.findViewById(R.id.translation)).getText().toString().replaceAll("\\p{Cf}", ""));
        // Dismissing the dialog releases its banner.
        examples.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // adHolder must become null once dismissal has run on the looper.
        assertNull(examples.adHolder);
    }

    @Test
    public void tenseGuideShowsUseContrastEndingsAndAnExample() throws Exception {
        ListView list = openHablar();
        // The guide opens from the info view inside the rendered Present header, so the header is
        // inflated first.
        list.getAdapter().getView(indexOf(list, "Present"), null, list).findViewById(R.id.conj_header_info).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.guide_indicativoPresente_use), ((TextView) guide.findViewById(R.id.tense_guide_use)).getText().toString());
        assertEquals(context.getString(R.string.guide_indicativoPresente_contrast), ((TextView) guide.findViewById(R.id.tense_guide_contrast)).getText().toString());
        TableLayout endings = guide.findViewById(R.id.tense_guide_endings);
        // The endings table has seven rows, and the -amos ending sits in the second cell of the
        // row at index 4.
        assertEquals(7, endings.getChildCount());
        assertEquals("-amos", ((TextView) ((android.widget.TableRow) endings.getChildAt(4)).getChildAt(1)).getText().toString());
        // get() blocks until this empty task has run on TenseGuide.executor. The test relies on
        // that to know the example lookup is done, and idling then lets the result reach the view.
        TenseGuide.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hablo español con mis abuelos.", ((TextView) guide.findViewById(R.id.tense_guide_example)).getText().toString());
    }

    @Test
    public void longPressCopiesTheFormOrMailsAMistakeReport() throws Exception {
        ListView list = openHablar();
        int yoHablo = indexOf(list, "hablo");
        View row = list.getAdapter().getView(yoHablo, null, list);
        // The listener is called directly with the row and with yoHablo as both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, yoHablo, yoHablo);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Item id 0 of the top menu is the copy action, as the clipboard check shows.
        menu.performIdentifierAction(0, 0);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hablo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Item id 0 of the second top-level item's submenu is the "Wrong form" report that fills
        // the subject below.
        menu.getItem(1).getSubMenu().performIdentifierAction(0, 0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri mailto = mail.getData();
        assertEquals("mailto", mailto.getScheme());
        assertTrue(mailto.toString().startsWith("mailto:support@example.com?subject="));
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        assertEquals("Mistake report: hablar – Wrong form (Spanish Verbs Pro)", subject);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body gives the verb with its id, then the tense name with its number, the pronoun
        // and the form. It must end with the source line "conjugation".
        assertTrue(body, body.contains("\nVerb: hablar (id 1)\nTense: Present (7)\nPronoun: yo\nForm: hablo\n"));
        assertTrue(body, body.endsWith("\nsource: conjugation"));
    }

    @Test
    public void aPracticeCardsReportNamesTheCardAndPractice() {
        // The card describes the same yo form of hablar as the conjugation test, so the body lines
        // must match. Only the source differs, reading "practice".
        Question card = new Question(1, "hablar", "indicativoPresente", "yo", "hablo", "Present", "yo", "to speak",
                "", "", new ArrayList<>());
        Intent intent = new Intent(context, FlashcardSessionActivity.class)
                .putExtra("cards", new ArrayList<>(List.of(card))).putExtra("deck", "common").putExtra("answer_mode", "flip");
        FlashcardSessionActivity session = Robolectric.buildActivity(FlashcardSessionActivity.class, intent).setup().get();
        session.findViewById(R.id.report_button).performClick();
        // In the report popup, item id 0 starts the mail whose text is read next.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        String body = shadowOf(session).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("\nVerb: hablar (id 1)\nTense: Present (7)\nPronoun: yo\nForm: hablo\n"));
        assertTrue(body, body.endsWith("\nsource: practice"));
    }
}
