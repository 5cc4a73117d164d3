package unnamed;

/** Stand-in for Firebase Analytics' task that turns analytics collection on or off (see FirebaseAnalytics). */
public final class SetConsentTask implements Runnable {
    public final AnalyticsCollector collector;
    public final Boolean enabled;

    public SetConsentTask(AnalyticsCollector collector, Boolean enabled) {
        this.collector = collector;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        collector.collectionEnabled = enabled;
    }
}
