package unnamed;

/**
 * Singleton [Provider2] that always returns the same [SuppliedInstance],
 * created once together with this holder.
 */
public final class SharedProviderHolder implements Provider2 {

    public static final SharedProviderHolder INSTANCE = new SharedProviderHolder();
    public final LazyHolder provider;

    /**
     * The constructor is public, so each extra instance gets its own SuppliedInstance. Only
     * INSTANCE is shared.
     */
    public SharedProviderHolder() {
        SuppliedInstance instance = new SuppliedInstance();
        this.provider = new LazyHolder(instance);
    }

    @Override
    public final Object get() {
        return (SuppliedInstance) this.provider.value;
    }
}
