package unnamed;

/** Typed read of the active remote config; here the config in force is the app's defaults. */
public final class ConsentStatus {
    public static <T> T get(AdConsentKey<T> key) {
        return key.defaultValue;
    }

    public static <T> T getValue(AdConsentKey<T> key) {
        return get(key);
    }
}
