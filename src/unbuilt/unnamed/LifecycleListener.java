package unnamed;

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
