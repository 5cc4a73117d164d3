package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.itipton.spanishverbs.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IndexActivityAction;

/** About and contact: reached from the drawer (and IndexActivityAction), its links fire the right intents. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void drawerOpensAboutWhoseLinksOpenSiteAndSupportMail() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Menu drawerMenu = ((NavigationView) index.findViewById(R.id.nav_view)).getMenu();
        drawerMenu.performIdentifierAction(R.id.nav_about_help, 0);
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());
        // Action 8 (handed to the move-to-lite prompt) falls to the default: About as well.
        new IndexActivityAction(index, (byte) 8).run();
        assertEquals(AboutActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        assertEquals(about.getString(R.string.menu_contact_label),
                ((MaterialToolbar) about.findViewById(R.id.toolbar)).getTitle().toString());

        about.findViewById(R.id.app_url_textbox).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(about.getString(R.string.app_url), site.getDataString());

        about.findViewById(R.id.app_url_supportemail).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {about.getString(R.string.support_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("App: 3.21.0 (141)"));
    }
}
