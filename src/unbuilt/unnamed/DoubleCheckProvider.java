/*
 * Lazily creates one value from the wrapped source on the first get and returns it from then on,
 * using double-checked locking over volatile fields. After success the initializer is dropped. A
 * null result is cached too, while an exception leaves the sentinel in place so the next call
 * retries.
 */
package unnamed;

public final class DoubleCheckProvider implements InstanceSource {
    public static final Object UNINITIALIZED = new Object();
    public volatile InstanceSource initializer;
    public volatile Object value;

    public DoubleCheckProvider(InstanceSource initializer) {
        this.value = UNINITIALIZED;
        this.initializer = initializer;
    }

    @Override
    public final Object get() {
        Object value = this.value;
        Object value2 = UNINITIALIZED;
        if (value == value2) {
            synchronized (this) {
                Object value3 = this.value;
                if (value3 == value2) {
                    value3 = this.initializer.get();
                    this.value = value3;
                    this.initializer = null;
                }
            }
            return value3;
        }
        return value;
    }
}
