package unnamed;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * Loads a full-screen ad of the home screen (kind 0 rewarded, kind 1 interstitial) and takes the
 * answer: a loaded ad is kept on the activity. Without one, the rewarded offer's loading dialog
 * gives way to its failure message, and the interstitial may be asked for again on a later resume.
 */
public final class AdLoadTask implements Runnable {
    public final IndexActivity activity;
    public final AdRequestParams request;
    public final byte kind;

    public AdLoadTask(IndexActivity activity, AdRequestParams request, byte kind) {
        this.activity = activity;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            RewardedAd.load(activity, request, this::onRewardedAd);
        } else {
            PendingAd.load(activity, request, this::onInterstitialAd);
        }
    }

    public void onRewardedAd(RewardedAd ad) {
        if (ad == null) {
            // Ends the wait at once, as the timeout would: action 4 shows the failure message.
            new IndexActivityAction(activity, (byte) 4).run();
            return;
        }
        activity.rewardedAd = ad;
        IndexActivity.adLoadState = 2;
        // The pending action (case 3) dismisses the loading dialog and shows the ad; clearing it
        // first leaves the timeout nothing to do.
        Runnable show = activity.dialogTimeoutTask;
        if (show != null) {
            activity.dialogTimeoutTask = null;
            activity.handler.removeCallbacksAndMessages(null);
            activity.runOnUiThread(show);
        }
    }

    public void onInterstitialAd(PendingAd ad) {
        if (ad != null) {
            ad.callback = new ActivityCallback(activity);
        }
        activity.interstitialAd = ad;
        activity.interstitialLoading = false;
    }
}
