/*
 * Flattens a multimap into a single iterator that yields one KeyValuePair per stored value. The
 * outer iterator walks the map entries, and each entry's ValueCollection provides the inner
 * iterator. currentKey holds the key that is paired with each value from that inner iterator.
 * Because the inner iterator starts empty, the first next() has to pull an entry.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class NestedEntryIterator extends ReadOnlyIterator {
    public final ReadOnlyIterator outerIterator;
    public Object currentKey;
    public ReadOnlyIterator innerIterator;

    public NestedEntryIterator(MultimapEntryView me) {
        super((byte) 0);
        outerIterator = me.multimap.asMapEntries().readOnlyIterator();
        currentKey = null;
        innerIterator = ReadOnlyIterators.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return innerIterator.hasNext() || outerIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!innerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) outerIterator.next();
            currentKey = entry.getKey();
            innerIterator = ((ValueCollection) entry.getValue()).readOnlyIterator();
        }
        Object k = Objects.requireNonNull(currentKey);
        Object v = innerIterator.next();
        return new KeyValuePair(k, v);
    }
}
