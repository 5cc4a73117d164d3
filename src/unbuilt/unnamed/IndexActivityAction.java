package unnamed;

import android.content.Intent;

// Parts of IndexActivityAction not yet in src/main/java, unchanged, in their order (blocks separated
// by "// ----"): the first form of three consent-check lines, built renamed, and the rewarded ad
// (case 3), which waits for its screen.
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
            case 3:
                // Case 3 always dismisses the loading dialog, but shows the ad only while the
                // activity is alive.
                this.activity.dismissLoadingDialog();
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.showLoadedRewardedAd();
                }
                break;
