/*
 * Declares one method, emit, which takes an event and an m00 and returns an Object.
 */
package unnamed;

public interface wl0 {
    Object emit(Object event, m00 tracker);
}
