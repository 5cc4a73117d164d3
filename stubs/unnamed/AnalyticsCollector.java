package unnamed;

/** Stand-in for Firebase Analytics' collector (see FirebaseAnalytics): holds the collection switch and runs its tasks. */
public final class AnalyticsCollector {
    public volatile boolean collectionEnabled = true;

    public void runTask(Runnable task) {
        task.run();
    }
}
