/*
 * Runs one of several IndexActivity tasks, chosen by the action byte given at construction, so one
 * Runnable type can be posted to handlers, run on the UI thread or passed as a dialog callback.
 * Action 0 checks two startup prompts in order: a move-to-lite dialog for the pro package, shown
 * at most once a week, and then a translation-language notice, shown at most once. The other
 * actions open the About or Practice screens, report the result of a purchase restore, show a
 * rewarded ad or its failure after a loading dialog, and grant reward days. Action 4 hands off to
 * action 6 on the UI thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.itipton.spanishverbs.pro.R;

import java.util.GregorianCalendar;
import java.util.Locale;

import verbs.itipton.com.verbconjugationsandroid.AboutActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.PracticeActivity;
import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

public final class IndexActivityAction implements Runnable {
    public final IndexActivity activity;
    /**
     * Values 0 to 7 select a case; any other value, including the 8 built in case 0, runs the
     * default branch and opens AboutActivity.
     */
    public final byte action;

    public IndexActivityAction(IndexActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The move-to-lite prompt is considered only while the activity is live, resumed
                // and focused, so its dialog never goes onto a window the user cannot see.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed() && this.activity.isResumed && this.activity.hasWindowFocus()) {
                    // Built in advance as the dialog's follow-up action; byte 8 has no case of its
                    // own, so it reaches the default branch.
                    IndexActivityAction indexActivityAction = new IndexActivityAction(this.activity, (byte) 8);
                    IndexActivity indexActivity = this.activity;
                    if (AppUtils2.isProPackage(indexActivity) && ((Boolean) ConsentStatus.get(AdConsentKey.MOVE_TO_LITE_PROMPT)).booleanValue()) {
                        PackageManager packageManager = indexActivity.getPackageManager();
                        // The lite package name is this package name with a trailing ".pro"
                        // removed; for example "a.b.pro" becomes "a.b", and a name without that
                        // suffix stays the same.
                        String replaceFirst = indexActivity.getPackageName().replaceFirst("\\.pro$", "");
                        // The prompt is shown only when the lite package has no launch intent on
                        // this device.
                        if (packageManager.getLaunchIntentForPackage(replaceFirst) == null) {
                            SharedPreferences sharedPreferences = indexActivity.getSharedPreferences("move_to_lite", 0);
                            long currentTimeMillis = System.currentTimeMillis();
                            long lastShownAt = sharedPreferences.getLong("shown_at", 0);
                            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which is one week and
                            // fits in an int. A stored 0 means never shown. Example: a prompt
                            // shown three days ago is skipped; one shown eight days ago is shown
                            // again.
                            if (lastShownAt == 0 || currentTimeMillis - lastShownAt >= 7 * 24 * 60 * 60 * 1000) {
                                // The timestamp is saved before the dialog appears, so an activity
                                // recreated while the dialog is open will not prompt again inside
                                // the week.
                                sharedPreferences.edit().putLong("shown_at", currentTimeMillis).apply();
                                DialogHelper.showMoveToLiteDialog(indexActivity, "prompt", indexActivityAction);
                                // Returning here skips the translation notice for this run.
                                return;
                            }
                        }
                    }
                }
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // skipNotice becomes true only for an install that is not pro-unlocked and has
                    // a WebView provider. It is cleared again when a layout restore is pending,
                    // searchable info has not been requested, and the consent status is not 2.
                    boolean skipNotice = false;
                    if (!AppUtils2.isProUnlocked(this.activity) && AppUtils2.hasWebViewProvider()) {
                        skipNotice = true;
                        if (this.activity.layoutRestorePending && !IndexActivity.searchableInfoRequested) {
                            ConsentHolder consentInfo = this.activity.consentInfo;
                            // A holder that is not updated counts as status 0, which is not 2, so
                            // the notice stays allowed.
                            if ((!consentInfo.isUpdated() ? 0 : consentInfo.getConsentStatus()) != 2) {
                                skipNotice = false;
                            }
                        }
                    }
                    boolean isResumed = this.activity.isResumed;
                    boolean hasWindowFocus = this.activity.hasWindowFocus();
                    if (!skipNotice && isResumed && hasWindowFocus) {
                        SharedPreferences prefs = this.activity.getSharedPreferences(AppUtils2.getPrefsName(this.activity), Context.MODE_PRIVATE);
                        // The flag is written just before the dialog is shown, so the notice
                        // appears at most once per prefs file.
                        if (!prefs.getBoolean("translation_language_notice_shown", false)) {
                            String defaultLanguage = AppUtils2.getDefaultLanguage(this.activity);
                            String translationLanguage = prefs.getString("translation_language", "");
                            String language = Locale.getDefault().getLanguage();
                            // Only when no translation language has been saved does the device
                            // locale's language stand in for it.
                            if (translationLanguage == null || translationLanguage.isEmpty()) {
                                if (translationLanguage == null || translationLanguage.isEmpty()) {
                                    translationLanguage = language;
                                }
                                // Falls back to "english" when no table row matches.
                                String detectedLanguage = "english";
                                if (translationLanguage != null) {
                                    String languageCode = translationLanguage.toLowerCase(Locale.ROOT);
                                    String[][] languages = LanguageTable.LANGUAGES;
                                    // Scans exactly 19 rows, so LANGUAGES needs at least that
                                    // many. The first row whose code is a prefix of the lowercased
                                    // language wins; for example, a row starting "es" matches
                                    // "es-419".
                                    for (int i = 0; i < 19; i++) {
                                        String[] entry = languages[i];
                                        if (languageCode.startsWith(entry[0])) {
                                            detectedLanguage = entry[1];
                                            break;
                                        }
                                    }
                                }
                                // The notice appears only when the detected language equals the
                                // app's default language.
                                if (defaultLanguage.equals(detectedLanguage)) {
                                    prefs.edit().putBoolean("translation_language_notice_shown", true).apply();
                                    // The positive button runs VersionPostResult with byte 7; the
                                    // negative button only closes the dialog.
                                    new AlertDialog.Builder(this.activity).setTitle(R.string.translation_language_notice_title).setMessage(this.activity.getString(R.string.translation_language_notice_message, this.activity.getString(R.string.settings))).setPositiveButton(R.string.settings, new VersionPostResult(this.activity, (byte) 7)).setNegativeButton(android.R.string.ok, null).show();
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
                break;
            case 2:
                // Reads the "purchased" flag from the application-context prefs "pro_purchase".
                // When it is set and the activity is still live, a thank-you toast is shown and
                // the activity is rebuilt with recreate. A finishing activity gets no message.
                if (this.activity.getApplicationContext().getSharedPreferences("pro_purchase", 0).getBoolean("purchased", false)) {
                    if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                        Toast.makeText(this.activity, R.string.purchase_thanks, Toast.LENGTH_LONG).show();
                        this.activity.recreate();
                        break;
                    }
                } else {
                    Toast.makeText(this.activity, R.string.purchase_restore_none, Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            case 3:
                // The loading dialog is dismissed in every case; the ad is shown only while the
                // activity is live.
                this.activity.dismissLoadingDialog();
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.showLoadedRewardedAd();
                }
                break;
            case 4:
                // Action 4 may run off the UI thread, so it reposts action 6 onto the UI thread
                // instead of showing dialogs itself.
                this.activity.runOnUiThread(new IndexActivityAction(this.activity, (byte) 6));
                break;
            case 5:
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // Prefers switching the existing index fragment to its practice tab. Only when
                    // that fragment is missing, or selectPracticeTab returns false, does it log
                    // the open and start PracticeActivity.
                    IndexFragment indexFragment = (IndexFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.list);
                    if (indexFragment == null || !indexFragment.selectPracticeTab("reminder")) {
                        PracticeFragment.logPracticeOpened(this.activity, "reminder");
                        this.activity.startActivity(new Intent(this.activity, PracticeActivity.class));
                    }
                }
                break;
            case 6:
                // A non-null dialogTimeoutTask acts as the guard, so the failure dialog appears at
                // most once. Clearing it and removing every callback and message on the handler
                // stops other pending work on that handler.
                if (this.activity.dialogTimeoutTask != null) {
                    this.activity.dialogTimeoutTask = null;
                    this.activity.handler.removeCallbacksAndMessages(null);
                    this.activity.dismissLoadingDialog();
                    if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                        new AlertDialog.Builder(this.activity).setMessage(R.string.rewarded_failed_message).setPositiveButton(android.R.string.ok, null).show();
                        break;
                    }
                }
                break;
            case 7:
                // The reward ends REWARD_DAYS days from now. Field 6 is Calendar.DAY_OF_YEAR, and
                // add carries the result into later months and years; for example, a value of 3
                // gives this time three days ahead.
                Long l10 = (Long) ConsentStatus.get(AdConsentKey.REWARD_DAYS);
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.add(6, l10.intValue());
                SharedPreferences.Editor editorEdit = this.activity.getSharedPreferences("com.example.sv", 0).edit();
                ((SharedPreferences.Editor) editorEdit.putLong("reward_ad_finish_timestamp", gregorianCalendar.getTimeInMillis())).apply();
                IndexFragment indexFragment2 = (IndexFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.list);
                if (indexFragment2 != null) {
                    // Refreshes the tabs after the new finish timestamp is saved.
                    indexFragment2.refreshTabs();
                }
                // The toast message is formatted with the granted day count.
                Toast.makeText(this.activity, this.activity.getString(R.string.reward_success, l10), Toast.LENGTH_LONG).show();
                break;
            default:
                this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
                break;
        }
    }
}
