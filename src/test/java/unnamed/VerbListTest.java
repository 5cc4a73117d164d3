/*
 * Exercises the home screen against the app's content provider under Robolectric: list rows,
 * favourite markers, the favourites and history tabs, the drawer's filter dialog and banner,
 * random verb picks and search suggestions. Data is inserted through the provider, then await
 * polls while idling the main looper until the views show the expected state. Started activities
 * are read from the shadow activity, whose getNextStartedActivity takes each intent off its queue
 * in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.itipton.spanishverbs.pro.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import verbs.itipton.com.verbconjugationsandroid.ConjugationsActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;
import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

/** The home screen's verb list, drawer filter, random verb and search, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class VerbListTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity, already
     * taken through setup().
     */
    private final ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
    private final IndexActivity activity = controller.get();

    /**
     * Polls up to 500 times, sleeping 10 ms and idling the main looper each time, about five
     * seconds in all; the condition is asserted once more at the end, so a timeout fails the test
     * instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns only once the list has an adapter holding exactly rows items; a count that never
     * reaches it fails in await.
     */
    private ListView list(int rows) throws InterruptedException {
        ListView list = activity.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string; the loop runs only for ViewGroups, and null comes back when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void listShowsVerbsWithFavouritesAndTapOpensVerb() throws Exception {
        ContentValues favourite = new ContentValues();
        favourite.put("verbid", 1);
        activity.getContentResolver().insert(VerbContentProvider.favouritesUri, favourite);
        // Twelve rows with comer first; hablar, verb id 1, sits at position 3.
        ListView list = list(12);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("comer", text(first, R.id.main));
        assertEquals("to eat", text(first, R.id.translation));
        assertEquals(View.GONE, first.findViewById(R.id.verb_favourite).getVisibility());
        // The provider's change notice reloads the list, which then marks the new favourite.
        await(() -> list.getAdapter().getView(3, null, list).findViewById(R.id.verb_favourite).getVisibility() == View.VISIBLE);
        View hablar = list.getAdapter().getView(3, null, list);
        assertEquals("hablar", text(hablar, R.id.main));

        // The click passes the adapter's row id, which the launched intent carries as
        // selectedVerbId 1 along with the translation and the favourite flag.
        list.performItemClick(hablar, 3, list.getAdapter().getItemId(3));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConjugationsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, started.getLongExtra("selectedVerbId", -1));
        assertEquals("to speak, to talk", started.getStringExtra("selectedVerbLocalised"));
        assertTrue(started.getBooleanExtra("selectedVerbIsFavourite", false));
    }

    @Test
    public void favouritesAndHistoryTabsListTheirVerbsAndOpenThem() throws Exception {
        ContentValues row = new ContentValues();
        row.put("verbid", 7);
        activity.getContentResolver().insert(VerbContentProvider.favouritesUri, row);
        // The same ContentValues is reused: put replaces verbid, so the history insert gets 9 plus
        // a timestamp, while the favourite row was already written with 7.
        row.put("verbid", 9);
        row.put("timestamp", 1000L);
        activity.getContentResolver().insert(VerbContentProvider.historyUri, row);
        IndexFragment index = (IndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list);
        String[] verbs = {"ser", "tener"};
        // Pager page 1 is the favourites tab and page 2 the history tab; verbs[tab - 1] maps them
        // to ser and tener.
        for (int tab = 1; tab <= 2; tab++) {
            index.viewPager.setCurrentItem(tab, false);
            Class<?> type = tab == 1 ? FavouritesFragment.class : HistoryListFragment.class;
            // Waits for both the expected fragment type and a created view before that page's list
            // is read.
            await(() -> type.isInstance(index.getCurrentFragment()) && index.getCurrentFragment().getView() != null);
            ListView list = index.getCurrentFragment().getView().findViewById(android.R.id.list);
            await(() -> list.getAdapter().getCount() == 1);
            View verb = list.getAdapter().getView(0, null, list);
            assertEquals(verbs[tab - 1], text(verb, R.id.main));
            list.performItemClick(verb, 0, list.getAdapter().getItemId(0));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(tab == 1 ? 7L : 9L, started.getLongExtra("selectedVerbId", -1));
            // Only the favourites tab's verb is launched as a favourite.
            assertEquals(tab == 1, started.getBooleanExtra("selectedVerbIsFavourite", false));
        }
    }

    @Test
    public void drawerFilterNarrowsListAndBannerClearsIt() throws Exception {
        list(12);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_filter, 0);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        // The dialog's options are found by their shown text, so this test follows the English
        // strings.
        withText(dialog, "Irregular").performClick();
        withText(dialog, "Top 100").performClick();
        list(7); // irregular verbs ranked 1..100: not dormir (150)
        // The banner repeats both choices and the resulting count of 7.
        assertEquals("Filter: Irregular · Top 100 (7 verbs)", ((TextView) activity.findViewById(R.id.filter_banner_text)).getText().toString());
        // Clearing from the banner restores all 12 rows and hides the banner.
        activity.findViewById(R.id.filter_banner_clear).performClick();
        list(12);
        assertEquals(View.GONE, activity.findViewById(R.id.filter_banner).getVisibility());
    }

    @Test
    public void randomVerbOpensAnotherVerbThatPassesTheFilter() throws Exception {
        // Saved before the drawer action, so the pick reads the REGULAR filter with no rank bound.
        new FilterSettings(WordFilter.REGULAR, 0, 0).save(activity);
        activity.selectedVerbId = 1; // hablar is showing
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_random_verb, 0);
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // the next line can still read it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        long id = shadowOf(activity).getNextStartedActivity().getLongExtra("selectedVerbId", -1);
        assertTrue("regular and not hablar: " + id, id == 2 || id == 3 || id == 12);
    }

    @Test
    public void randomVerbOnFavouritesTabAfterRecreationPicksAFavourite() throws Exception {
        ContentValues favourite = new ContentValues();
        favourite.put("verbid", 12);
        activity.getContentResolver().insert(VerbContentProvider.favouritesUri, favourite);
        IndexFragment index = (IndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list);
        index.viewPager.setCurrentItem(1, false);
        await(() -> index.getCurrentFragment() instanceof FavouritesFragment);
        // The pick after recreate() still draws from favourites, so the selected tab survives
        // recreation and verb 12, the only favourite, is chosen.
        IndexActivity recreated = controller.recreate().get();
        ((NavigationView) recreated.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_random_verb, 0);
        await(() -> shadowOf(recreated).peekNextStartedActivity() != null);
        Intent started = shadowOf(recreated).getNextStartedActivity();
        assertEquals(12L, started.getLongExtra("selectedVerbId", -1));
        assertTrue(started.getBooleanExtra("selectedVerbIsFavourite", false));
    }

    @Test
    public void searchSuggestionOpensVerbAndUnknownTermDraftsMail() throws Exception {
        // The searchable of IndexActivity's manifest entry, read as the platform reads it.
        ActivityInfo info = activity.getPackageManager().getActivityInfo(
                new ComponentName(activity, IndexActivity.class), PackageManager.GET_META_DATA);
        // The searchable is parsed from the manifest meta-data by calling the platform's own
        // parser through reflection.
        SearchableInfo searchable = (SearchableInfo) SearchableInfo.class
                .getMethod("getActivityMetaData", Context.class, ActivityInfo.class, int.class)
                .invoke(null, activity, info, 0);
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        String[] data = new String[2];
        String[] terms = {"tuvimos", "xyzzy"};
        for (int i = 0; i < 2; i++) {
            // Suggestions for each term come from SearchManager's getSuggestions, also called
            // through reflection.
            try (Cursor rows = (Cursor) SearchManager.class.getMethod("getSuggestions", SearchableInfo.class, String.class)
                    .invoke(searchManager, searchable, terms[i])) {
                // For the first term its first row is taken; for the unknown term the last row,
                // which carries the mail-drafting data.
                assertTrue(rows.moveToPosition(i == 0 ? 0 : rows.getCount() - 1));
                data[i] = rows.getString(rows.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
            }
        }
        // Delivered as a new intent to the running activity; the suggestion's data opens verb 9
        // and passes a search tense.
        controller.newIntent(new Intent(searchable.getSuggestIntentAction(), Uri.parse(data[0])));
        Intent verb = shadowOf(activity).getNextStartedActivity();
        assertEquals(9L, verb.getLongExtra("selectedVerbId", -1));
        assertNotNull(verb.getStringExtra("search_tense"));

        // The unknown term's data starts a mail draft whose subject names the term.
        controller.newIntent(new Intent(searchable.getSuggestIntentAction(), Uri.parse(data[1])));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Verb suggestion: xyzzy"));
    }
}
