/*
 * Returns the object stored at an int index through one get method.
 */
package unnamed;

public interface IndexedAccessor {
    Object get(int i);
}
