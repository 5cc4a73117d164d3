package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Typed reads of the active remote config; a key the config holds no value for reads as its in-app default. */
public final class ConsentStatus {
    @SuppressWarnings("unchecked")
    public static <T> T get(AdConsentKey<T> key) {
        String value = FirebaseRemoteConfig.getInstance().getString(key.key);
        if (value.isEmpty()) {
            return key.defaultValue;
        }
        if (key.defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(value);
        }
        if (key.defaultValue instanceof Long) {
            return (T) Long.valueOf(value);
        }
        return (T) value;
    }

    public static <T> T getValue(AdConsentKey<T> key) {
        return get(key);
    }
}
