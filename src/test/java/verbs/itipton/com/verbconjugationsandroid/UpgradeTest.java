/*
 * Runs the upgrade and consent paths of IndexActivity and FlashcardSessionActivity. The pro
 * package hides these paths, so the tests call the home screen's own handlers, and the billing and
 * consent layers give back no product, purchase or form. Before each test a fresh home screen is
 * built, the rewarded_no_ads default is set to "0" and the pro unlock is asserted; after each test
 * the default returns to "1", so no other test sees the change. The tests check the dialogs,
 * toasts, started intents and log lines each failure path leaves behind. clickDialogButton is
 * shared by the dialog tests.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.itipton.spanishverbs.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils2;
import unnamed.Question;
import unnamed.UpgradeOffer;
import unnamed.UpgradeProduct;

/**
 * The upgrade offers and the consent form, which the pro package hides (they are reached here through the
 * home screen's own handlers), over the billing and consent stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private IndexActivity activity;

    @Before
    public void homeScreenWithoutTheRewardedOffer() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Remote Config as the server would serve it with the rewarded offer off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("rewarded_no_ads", "0"));
        // Precondition for every test here: the pro package counts as unlocked.
        assertTrue(AppUtils2.isProUnlocked(activity));
    }

    @After
    public void rewardedOfferDefaultAgain() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("rewarded_no_ads", "1"));
    }

    /**
     * Clicks a button of the most recently shown AlertDialog and idles the main looper so work
     * posted by the click handler runs. It returns that dialog so callers can check its title and
     * message. It throws if no dialog has been shown yet.
     */
    private static AlertDialog clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void drawerUpgradeFindsNoProductAndItsStorePageDialogOpensTheStore() {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_upgrade));
        shadowOf(Looper.getMainLooper()).idle();

        // Built the same way as the activity's market intent, so the registered ResolveInfo
        // matches and the store intent resolves to an activity.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppUtils2.getProPackageName(activity)));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        // Clicks the positive button of the store-page dialog that appears when no product is
        // found, which should start the store intent.
        AlertDialog dialog = clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.upgrade_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.upgrade_message), shadowOf(dialog).getMessage().toString());
        assertEquals(store.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void boughtProductEndsUnpaidWithNothingStored() {
        // The offer's price string is formatted into the buy button's label through purchase_buy.
        activity.showUpgradeDialog(new UpgradeProduct("pro_upgrade", new UpgradeOffer("€2.99")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.purchase_buy, "€2.99"), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        // A failed purchase must leave no "purchased" key in the pro_purchase preferences.
        assertFalse(activity.getSharedPreferences("pro_purchase", 0).contains("purchased"));

        // Restoring finds no purchase either.
        activity.showUpgradeDialog(new UpgradeProduct("pro_upgrade", new UpgradeOffer("€2.99")));
        // The neutral button is restore, and it reports that no purchase was found.
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.purchase_restore_none), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void practiceUpgradeLinkFindsNoProductAndFails() {
        // A single flashcard for "hablo", passed as a serializable list with the deck and answer
        // mode the session reads.
        Question card = new Question(1, "hablar", "indicativoPresente", "yo", "hablo", "Present", "yo", "to speak",
                "", "", new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashcardSessionActivity.class)
                .putExtra("cards", new ArrayList<>(List.of(card)))
                .putExtra("deck", "common")
                .putExtra("answer_mode", "flip");
        FlashcardSessionActivity session = Robolectric.buildActivity(FlashcardSessionActivity.class, intent).setup().get();
        // The session's upgrade link goes to the same purchase flow, which fails without a
        // product.
        session.upgradeLink.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(session.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalisedAdsFromSettingsFindNoConsentForm() {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The settings item is started for a result. Returning RESULT_OK with personalised_ads
        // true makes the home screen request a consent form, and the failure shows up only as a
        // log line under the tag VERBS.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("personalised_ads", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("VERBS").stream()
                .anyMatch(log -> log.msg.endsWith("No available form can be built.")));
    }
}
