package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The practice interstitial: at most one request at a time, and the pacing that decides when an ad
 * may be shown after a completed session. Never for pro, nor while ads or interstitials are off.
 */
public final class AdManager {
    /** Sessions completed before the first ad, and between two ads. */
    public static final long SESSIONS_BETWEEN_ADS = 2L;
    /** Shortest time between two full-screen ads. */
    public static final long MIN_AD_GAP_MS = 10L * 60L * 1000L;

    private static AdManager instance;

    public boolean adRequested;
    public PendingAd pendingAd;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public PendingAd getPendingAd() {
        return pendingAd;
    }

    /**
     * The earliest time (epoch ms) an ad may be shown after the given session, or Long.MAX_VALUE
     * when none may be.
     */
    public static long buildAdDecision(Context context, SharedPreferences prefs, long completedSessions,
                                       long sessionsSinceAd) {
        if (AppUtils2.isProUnlocked(context) || !ConsentStatus.get(AdConsentKey.ADS_ENABLED)
                || !ConsentStatus.get(AdConsentKey.interstitialAds)
                || completedSessions < SESSIONS_BETWEEN_ADS || sessionsSinceAd < SESSIONS_BETWEEN_ADS) {
            return Long.MAX_VALUE;
        }
        return prefs.getLong("last_ad_shown_time", 0L) + MIN_AD_GAP_MS;
    }
}
