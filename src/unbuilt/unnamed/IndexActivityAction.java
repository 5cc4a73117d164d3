package unnamed;

import android.content.Intent;

// Parts of IndexActivityAction not yet in src/main/java, unchanged, in their order (blocks separated
// by "// ----"): the notice's Settings button (VersionPostResult), which waits for its screen.
/**
 * The action byte picks one task run against IndexActivity. Byte 1 and any unlisted byte, such as
 * 8, open AboutActivity.
 */
// ----
                        if (this.activity.layoutRestorePending && !IndexActivity.searchSetupStarted) {
                            ConsentInfo consentInfo = this.activity.appConfig;
// ----
                            if ((!consentInfo.isUpdated() ? 0 : consentInfo.store.preferences.getInt("consent_status", 0)) != 2) {
// ----
                                    new AlertDialog.Builder(indexActivity3).setTitle(R.string.translation_language_notice_title).setMessage(indexActivity3.getString(R.string.translation_language_notice_message, new Object[]{indexActivity3.getString(R.string.settings)})).setPositiveButton(R.string.settings, new VersionPostResult(indexActivity3, (byte) 7)).setNegativeButton(android.R.string.ok, null).show();
