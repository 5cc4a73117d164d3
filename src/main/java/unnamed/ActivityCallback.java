package unnamed;

import android.util.Log;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * The home screen interstitial's full-screen callback: once the ad is dismissed, or fails to show,
 * it is dropped and the next one is asked for (DispatchTask kind 10).
 */
public final class ActivityCallback implements LifecycleListener {
    public final IndexActivity activity;

    public ActivityCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(AdError adError) {
        Log.e("VERBS", "Interstitial ad failed to show: " + adError);
        activity.runOnUiThread(new DispatchTask(this, (byte) 10));
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(new DispatchTask(this, (byte) 10));
    }
}
