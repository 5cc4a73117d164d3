/*
 * Covers three routes. The drawer's About entry starts AboutActivity, and that screen's site and
 * support views fire a VIEW intent to the app URL and a SEND intent to the support address. The
 * move-to-lite dialog opens twice: its positive button leads to a store page and its neutral
 * button to AboutActivity. The last test reads the merged manifest of the build and checks that it
 * lists the package name without its ".pro" suffix.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.itipton.spanishverbs.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import unnamed.IndexActivityAction;

/**
 * About and contact: reached from the drawer, its links fire the right
 * intents; the pro package's move-to-lite dialog leads to the free app's store page or to About.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void drawerOpensAboutWhoseLinksOpenSiteAndSupportMail() {
        // setup() drives the activity to resumed, so the NavigationView and its menu exist for
        // performIdentifierAction.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Menu drawerMenu = ((NavigationView) index.findViewById(R.id.nav_view)).getMenu();
        drawerMenu.performIdentifierAction(R.id.nav_about_help, 0);
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());

        // Building About from the captured intent gives it the same extras a real drawer launch
        // would.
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
        // The mail body must carry an "App:" line with the version name and, in brackets, the
        // version code.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("App: 3.21.0 (141)"));
    }

    @Test
    public void moveToLiteOffersFreeAppOrContactAndItsPromptStaysOffByDefault() {
        // windowFocusChanged(true) gives the window focus as a real launch would, before the
        // action below runs.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().windowFocusChanged(true).get();
        // Runs IndexActivityAction with selector 0 directly. The "shown_at" value in the
        // "move_to_lite" preferences must remain at its default of 0, so nothing records that the
        // prompt was shown.
        new IndexActivityAction(index, (byte) 0).run();
        assertEquals(0L, index.getSharedPreferences("move_to_lite", 0).getLong("shown_at", 0L));

        Menu drawerMenu = ((NavigationView) index.findViewById(R.id.nav_view)).getMenu();
        // The arrays are paired by round. Round 0 presses the positive button and expects the
        // store URL as data. Round 1 presses the neutral button and expects no data and the
        // AboutActivity component.
        String[] opens = {"http://play.google.com/store/apps/details?id=com.itipton.spanishverbs", null};
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < 2; i++) {
            // The dialog is reopened each round, and getLatestAlertDialog returns the newest one.
            drawerMenu.performIdentifierAction(R.id.nav_move_to_lite, 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(index.getString(R.string.nav_move_to_lite), shadowOf(dialog).getTitle().toString());
            dialog.getButton(buttons[i]).performClick();
            // Idling lets any posted launch run before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(index).getNextStartedActivity();
            assertEquals(opens[i], started.getDataString());
            // For round 1 the intent must target AboutActivity. For round 0 it must have no
            // component or another class.
            assertEquals(i == 1, started.getComponent() != null && started.getComponent().getClassName().equals(AboutActivity.class.getName()));
        }
    }

    @Test
    public void builtManifestLetsTheMoveToLitePromptSeeTheLiteApp() throws Exception {
        // The Android Gradle plugin writes test_config.properties for unit tests that include
        // Android resources. Its android_merged_manifest key gives the path of the merged
        // manifest.
        Properties config = new Properties();
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        // Collects every <package> element, which are the package-visibility entries.
        NodeList packages = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest"))).getElementsByTagName("package");
        List<String> visible = new ArrayList<>();
        for (int i = 0; i < packages.getLength(); i++) visible.add(((Element) packages.item(i)).getAttribute("android:name"));
        // replaceFirst drops only a trailing ".pro", so for a package "a.b.pro" the entry "a.b"
        // must be present. A name without the suffix must list itself.
        assertTrue(visible.contains(RuntimeEnvironment.getApplication().getPackageName().replaceFirst("\\.pro$", "")));
    }
}
