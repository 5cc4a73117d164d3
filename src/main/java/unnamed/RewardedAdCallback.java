/*
 * Logs the events of a rewarded ad shown from IndexActivity under the VERBS tag. When the ad fails
 * to show or is dismissed, it also clears the activity's rewardedAd field so the activity no
 * longer holds that ad. The impression, click and fullscreen callbacks only log.
 */
package unnamed;

import android.util.Log;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

public final class RewardedAdCallback implements LifecycleListener {
    public final IndexActivity activity;

    public RewardedAdCallback(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override // unnamed.LifecycleListener
    public final void onEvent(AdError adError) {
        Log.e("VERBS", "Rewarded ad failed to show: " + adError);
        this.activity.rewardedAd = null;
    }

    @Override // unnamed.LifecycleListener
    public final void onFinish() {
        Log.d("VERBS", "Rewarded ad dismissed.");
        this.activity.rewardedAd = null;
    }

    @Override // unnamed.LifecycleListener
    public final void onResume() {
        Log.d("VERBS", "Ad recorded an impression.");
    }

    @Override // unnamed.LifecycleListener
    public final void onStart() {
        Log.d("VERBS", "Rewarded ad was clicked.");
    }

    @Override // unnamed.LifecycleListener
    public final void onStop() {
        Log.d("VERBS", "Ad showed fullscreen content.");
    }
}
