/*
 * Builds IndexActivity under Robolectric and checks how the home screen is put together: the
 * toolbar title, the four tab titles in order, and which drawer items are visible in this pro
 * package. It also checks that a drawer click or a dialog button starts the expected intent, read
 * from the activity shadow's queue of started intents. The second test changes the JVM default
 * locale only for its own run and restores it in finally, so tests that run later keep the
 * previous locale.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.itipton.spanishverbs.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The home screen comes up with its toolbar, tabs and drawer, a drawer item runs, and the translation-language notice leads to Settings. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void homeScreenShowsToolbarTabsAndDrawer() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();

        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());

        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        // The titles are compared as literal English text, so they must match the resources for
        // the locale the tests run in.
        String[] titles = {"Verbs", "Favourites", "History", "Practice"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        // The pro package hides the upgrade entry; the move-to-lite entry follows its remote flag (off).
        Menu drawerMenu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawerMenu.findItem(R.id.nav_random_verb).isVisible());
        assertTrue(drawerMenu.findItem(R.id.nav_settings).isVisible());
        assertFalse(drawerMenu.findItem(R.id.nav_upgrade).isVisible());
        assertFalse(drawerMenu.findItem(R.id.nav_move_to_lite).isVisible());

        // performIdentifierAction runs the drawer item's handler without opening the drawer. The
        // privacy item should start a plain VIEW intent on the privacy_url string.
        drawerMenu.performIdentifierAction(R.id.nav_privacy, 0);
        // This takes the next started intent off the queue and returns null if nothing was
        // started, in which case the getAction call fails.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getString(R.string.privacy_url), started.getDataString());
    }

    @Test
    public void translationLanguageNoticeSettingsButtonOpensSettings() {
        // On first start, a device language that is the app's own (Spanish) brings up the notice.
        Locale before = Locale.getDefault();
        // The locale is set before the activity is built, because the check runs when the activity
        // first starts.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            // The notice appears only after the window gains focus and queued main-thread work has
            // run. So the test gives focus and idles the looper before reading the latest dialog.
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().windowFocusChanged(true).get();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.settings), notice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Settings is opened for a result, so its intent is read from the for-result queue,
            // not the plain one.
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        } finally {
            Locale.setDefault(before);
        }
    }
}
