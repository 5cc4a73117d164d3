package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/** The move-to-lite dialog of the pro package (drawer entry and weekly prompt). */
public final class DialogHelper {

    /**
     * Offers the free app's store page, or runs contactAction (About and contact). The source
     * ("menu" or "prompt") is logged.
     */
    public static void showMoveToLiteDialog(IndexActivity activity, String source, Runnable contactAction) {
        Bundle params = new Bundle();
        params.putString("source", source);
        FirebaseAnalytics.getInstance(activity).a(params, "move_to_lite");
        String litePackage = activity.getPackageName().replaceFirst("\\.pro$", "");
        new AlertDialog.Builder(activity)
                .setTitle(R.string.nav_move_to_lite)
                .setMessage(R.string.move_to_lite_message)
                .setPositiveButton(R.string.move_to_lite_get, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils2.isAmazonDevice(activity)
                            ? "amzn://apps/android?p=" + litePackage : "market://details?id=" + litePackage));
                    // Without a store app the store's web page opens.
                    if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + litePackage));
                    }
                    AppUtils2.startActivitySafely(activity, intent);
                })
                .setNeutralButton(R.string.menu_contact_label, (dialog, which) -> contactAction.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
