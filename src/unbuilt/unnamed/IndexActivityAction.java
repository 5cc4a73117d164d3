package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;

import verbs.itipton.com.verbconjugationsandroid.PracticeActivity;

// Parts of IndexActivityAction not yet in src/main/java, unchanged, in their order (blocks separated
// by "// ----"): the move-to-lite prompt (DialogHelper), the notice's Settings button
// (VersionPostResult), the rewarded ad (case 3) and the practice screen fallback (case 5), which
// wait for their screens.
/**
 * The action byte picks one task run against IndexActivity. Byte 1 and any unlisted byte, such as
 * 8, open AboutActivity.
 */
// ----
                // Case 0 considers the move-to-lite prompt only while the activity is live,
                // resumed and focused. Showing the prompt ends the run, so the language notice
                // waits.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed() && this.activity.isResumed && this.activity.hasWindowFocus()) {
                    // Action 8 is handed to the prompt. It reaches the default branch and opens
                    // AboutActivity.
                    IndexActivityAction indexActivityAction = new IndexActivityAction(this.activity, (byte) 8);
                    IndexActivity indexActivity = this.activity;
                    if (AppUtils2.isProPackage(indexActivity) && ((Boolean) ConsentStatus.get(AdConsentKey.MOVE_TO_LITE_PROMPT)).booleanValue()) {
                        PackageManager packageManager = indexActivity.getPackageManager();
                        // Strips a trailing ".pro" to get the lite package. The prompt is
                        // considered only when that package has no launch intent.
                        String replaceFirst = indexActivity.getPackageName().replaceFirst("\\.pro$", "");
                        if (packageManager.getLaunchIntentForPackage(replaceFirst) == null) {
                            SharedPreferences sharedPreferences = indexActivity.getSharedPreferences("move_to_lite", 0);
                            long currentTimeMillis = System.currentTimeMillis();
                            long lastShownAt = sharedPreferences.getLong("shown_at", 0);
                            // Shown at most once every 7 days: 7*24*60*60*1000 = 604,800,000 ms,
                            // which fits in an int.
                            if (lastShownAt == 0 || currentTimeMillis - lastShownAt >= 7 * 24 * 60 * 60 * 1000) {
                                // The timestamp is saved before the prompt is shown, so a
                                // dismissed prompt still waits a week.
                                sharedPreferences.edit().putLong("shown_at", currentTimeMillis).apply();
                                DialogHelper.showPrompt(indexActivity, "prompt", indexActivityAction);
                                return;
                            }
                        }
                    }
                }

// ----
                        if (this.activity.layoutRestorePending && !IndexActivity.searchSetupStarted) {
                            ConsentInfo consentInfo = this.activity.appConfig;
// ----
                            if ((!consentInfo.isUpdated() ? 0 : consentInfo.store.preferences.getInt("consent_status", 0)) != 2) {
// ----
                                    new AlertDialog.Builder(indexActivity3).setTitle(R.string.translation_language_notice_title).setMessage(indexActivity3.getString(R.string.translation_language_notice_message, new Object[]{indexActivity3.getString(R.string.settings)})).setPositiveButton(R.string.settings, new VersionPostResult(indexActivity3, (byte) 7)).setNegativeButton(android.R.string.ok, null).show();
// ----
            case 3:
                // Case 3 always dismisses the loading dialog, but shows the ad only while the
                // activity is alive.
                this.activity.dismissLoadingDialog();
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.showLoadedRewardedAd();
                }
                break;

// ----
                    // If the fragment can switch to its practice tab, no PracticeActivity is
                    // started. Otherwise the open is logged and the activity started.
                    if (indexFragment == null || !indexFragment.selectPracticeTab("reminder")) {
                        PracticeFragment.logPracticeOpened(this.activity, "reminder");
                        this.activity.startActivity(new Intent(this.activity, PracticeActivity.class));
                    }

