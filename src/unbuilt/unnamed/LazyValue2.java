/*
 * Holds a value source, a volatile cached result and one lock object shared by the whole class.
 */
package unnamed;

public final class LazyValue2 {
    public volatile CachedResult cachedValue;
    public final ValueSource source;
    public static final Object LOCK = new Object();

    public LazyValue2(ValueSource valueSource) {
        this.source = valueSource;
    }

}
