/*
 * Pairs a CronetProvider with a priority and a config. Equality and hash use only the provider, so
 * entries for the same provider with different priorities are equal and collapse to one in a hash
 * set. provider must be non-null, or equals and hashCode throw.
 */
package unnamed;

import org.chromium.net.CronetProvider;

public final class ProviderEntry {
    public CronetProvider provider;
    public int priority;
    public ProviderConfig factory;

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (o instanceof ProviderEntry) {
            result = provider.equals(((ProviderEntry) o).provider);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return provider.hashCode();
    }
}
