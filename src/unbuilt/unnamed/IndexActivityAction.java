package unnamed;

import android.content.Intent;

// Parts of IndexActivityAction not yet in src/main/java, unchanged, in their order (blocks separated
// by "// ----"): the first form of three consent-check lines, built renamed.
/**
 * The action byte picks one task run against IndexActivity. Byte 1 and any unlisted byte, such as
 * 8, open AboutActivity.
 */
// ----
                        if (this.activity.layoutRestorePending && !IndexActivity.searchSetupStarted) {
                            ConsentInfo consentInfo = this.activity.consentInfo;
// ----
                            if ((!consentInfo.isUpdated() ? 0 : consentInfo.store.preferences.getInt("consent_status", 0)) != 2) {
// ----
