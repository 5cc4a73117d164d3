package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.itipton.spanishverbs.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AdLoadTask;
import unnamed.AdRequestParams;
import unnamed.IndexActivityAction;

/**
 * The rewarded offer's load. The pro package never offers it (requestRewardedAd stops at its pro
 * check), so the home screen's load task is run directly: the ads stand-in has no ad, and the wait
 * ends with the failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void rewardedLoadWithoutAdEndsTheWaitWithTheFailureMessage() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AlertDialog loading = new AlertDialog.Builder(index).setMessage(R.string.rewarded_loading_message).show();
        index.loadingDialog = loading;
        index.dialogTimeoutTask = new IndexActivityAction(index, (byte) 3);

        new AdLoadTask(index, new AdRequestParams("", null, null, null, null, null, null, null, null), (byte) 0).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(index.rewardedAd);
        assertNull(index.dialogTimeoutTask);
        assertFalse(loading.isShowing());
        assertEquals(index.getString(R.string.rewarded_failed_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
