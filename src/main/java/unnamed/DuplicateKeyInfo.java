/*
 * Holds a key and the two values that collided on it, and turns them into an
 * IllegalArgumentException; key k with 1 and 2 reads "Multiple entries with same key: k=1 and
 * k=2".
 */
package unnamed;

public final class DuplicateKeyInfo {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateKeyInfo(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException duplicateKeyError() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue);
    }
}
