/*
 * A singleton provider whose get returns the DefaultService created once in the constructor and
 * held in a LazyHolder.
 */
package unnamed;

public final class DefaultServiceProvider implements Provider2 {

    public static final DefaultServiceProvider INSTANCE = new DefaultServiceProvider();
    public final LazyHolder lazy;

    public DefaultServiceProvider() {
        this.lazy = new LazyHolder(new DefaultService());
    }

    @Override
    public final Object get() {
        return (DefaultService) this.lazy.service;
    }
}
