package unnamed;

/** Stand-in for the ads SDK's full-screen content callback (failed to show, dismissed, impression, clicked, shown); the ads stand-in shows no ad, so it is never called. */
public interface LifecycleListener {
    void onEvent(AdError adError);

    default void onStart() {
    }

    default void onStop() {
    }

    default void onResume() {
    }

    void onFinish();
}
