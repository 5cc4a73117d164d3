/*
 * Abstract base type that is both a map entry and comparable, and declares no members of its own.
 */
package unnamed;

import java.util.Map;

public abstract class EntryBase implements Map.Entry, Comparable {
}
