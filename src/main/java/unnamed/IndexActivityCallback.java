package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * The home screen's callbacks: the Remote Config defaults being set (the flags are applied), the
 * result of the screen started through its result launcher (Settings: a changed setting recreates
 * the home screen, the personalised-ads entry loads the consent form), the upgrade product's details
 * (the upgrade dialog) and the loaded consent form (shown; its dismissal updates the consent).
 */
public final class IndexActivityCallback implements OnCompleteListener, ActivityResultCallback<ActivityResult>,
        BillingClientCore.ProductDetailsListener, ConsentFormLoader.SuccessListener {
    public final IndexActivity activity;

    public IndexActivityCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        activity.applyRemoteConfig();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        if (data.getBooleanExtra("personalised_ads", false)) {
            activity.loadConsentForm();
        }
        if (data.getBooleanExtra("changed", false)) {
            activity.recreate();
        }
    }

    @Override
    public void onProductDetails(UpgradeProduct product) {
        activity.showUpgradeDialog(product);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentFormLoader form) {
        activity.consentForm = form;
        form.show(activity, activity::onConsentUpdated);
    }
}
