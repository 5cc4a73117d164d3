/*
 * A view of an ImmutableMap's keys backed by a list of those keys. Size comes from the map,
 * membership is a map lookup, and iteration and array copying go through the list, so the list
 * must hold exactly the map's keys for these to agree. isPartialView returns true.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableMapKeySet extends ImmutableCollection {
    public final transient ImmutableList list;
    public final transient ImmutableMap map;

    public ImmutableMapKeySet(ImmutableMap map2, ImmutableList list2) {
        this.map = map2;
        this.list = list2;
    }

    @Override
    public final AbstractImmutableList asList() {
        return this.list;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final boolean contains(Object obj) {
        boolean z = true;
        // Membership is a map lookup instead of a list scan, so a key whose map value is null
        // reports false.
        if (this.map.get(obj) == null) {
            z = false;
        }
        return z;
    }

    @Override
    public final ListIteratorBase listIterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.list.copyIntoArray(objArr);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}
