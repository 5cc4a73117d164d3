/*
 * Exposes one shared instance. Its constructor builds a SharedConfig and wraps it in a LazyHolder,
 * and get returns that holder's value as a SharedConfig.
 */
package unnamed;

public final class SharedConfigProvider implements Provider2 {
    public static final SharedConfigProvider instance = new SharedConfigProvider();
    public final LazyHolder value;

    public SharedConfigProvider() {
        SharedConfig config = new SharedConfig();
        value = new LazyHolder(config);
    }

    @Override
    public final Object get() {
        return (SharedConfig) value.value;
    }
}
