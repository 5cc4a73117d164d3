/*
 * Base for immutable random-access lists. Read operations are built on size() and get(i), mutators
 * throw UnsupportedOperationException, and the static factories choose the concrete list. Empty
 * results from ofArray, copyOf and subList are the shared RegularImmutableList.EMPTY. Iteration
 * goes through listIterator(int), which returns one shared iterator for empty lists.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Index-based shape for immutable collections whose access pattern is closer to a list than a set
 */
public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

    /**
     * One iterator serves every empty list, since it has no position to advance.
     */
    public static final ImmutableListIterator emptyIterator = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

    /**
     * Only the first i slots of elements are used; i == 0 returns the shared empty list instead of
     * a new object.
     */
    public static RegularImmutableList ofArray(int i, Object[] elements) {
        if (i == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new RegularImmutableList(i, elements);
    }

    public static ImmutableListBuilder builder() {
        return new ImmutableListBuilder(4);
    }

    @Override
    public final ImmutableList asImmutableList() {
        return this;
    }

    /**
     * Collections go through copyOfCollection. Other iterables are walked once: zero and one
     * element are handled without a builder, and longer inputs are collected in a builder that
     * starts at capacity 4.
     */
    public static ImmutableList copyOf(Iterable iterable) {

        if (iterable instanceof Collection) {
            return copyOfCollection((Collection) iterable);
        }
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            return RegularImmutableList.EMPTY;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            Object[] objArr = {next};
            ObjectArrayChecks.checkElementsNotNull(1, objArr);
            return ofArray(1, objArr);
        }
        ImmutableListBuilder immutableListBuilder = new ImmutableListBuilder(4);
        immutableListBuilder.add(next);
        while (it.hasNext()) {
            immutableListBuilder.add(it.next());
        }

        return immutableListBuilder.build();
    }

    public static ImmutableList copyOfCollection(Collection collection) {
        if (collection instanceof ImmutableCollection) {
            ImmutableCollection immutableCollection = (ImmutableCollection) collection;
            ImmutableList list = immutableCollection.asImmutableList();
            // A partial view is copied through toArray into a new list rather than returned as is.
            // Other immutable collections are returned through asImmutableList without copying.
            if (list.isPartialView()) {
                Object[] array = list.toArray(ImmutableCollection.EMPTY_ARRAY);
                list = ofArray(array.length, array);
            }
            return list;
        }
        Object[] array = collection.toArray();
        ObjectArrayChecks.checkElementsNotNull(array.length, array);
        return ofArray(array.length, array);
    }

    public static RegularImmutableList of(Object first, Object second) {
        Object[] objArr = {first, second};
        ObjectArrayChecks.checkElementsNotNull(2, objArr);
        return ofArray(2, objArr);
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyInto(Object[] objArr) {
        // Writes elements from index 0 and returns the count, so the array must have at least
        // size() slots.
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    @Override
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            if (size != list.size()) {
                return false;
            }

            // RandomAccess lists are compared index by index. Other lists are compared by walking
            // both iterators, and the other list must also be exhausted at the end.
            if (list instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    if (!Equivalence.areEqual(get(i), list.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            Iterator itIterator = iterator();
            Iterator itIterator2 = list.iterator();
            while (itIterator.hasNext()) {
                if (!itIterator2.hasNext()) {
                    return false;
                }

                if (!Equivalence.areEqual(itIterator.next(), itIterator2.next())) {
                    return false;
                }
            }
            return !itIterator2.hasNext();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Uses the List hash formula 31 * h + element hash, starting from 1; the double
            // complement leaves the value unchanged. For element hashes 2 and 3, the value goes 1,
            // then 33, then 1026.
            i = ~~(get(i2).hashCode() + (i * 31));
        }
        return i;
    }

    @Override
    public int indexOf(Object obj) {
        // Null is never searched for and gives -1.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIteratorBase iteratorView() {
        return listIterator(0);
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int i) {
        // Accepts 0 through size() inclusive, since an iterator may start after the last element.
        Bounds.checkPositionIndex(i, size());
        if (isEmpty()) {
            return emptyIterator;
        }
        return new ImmutableListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    public ImmutableList reverse() {
        // Lists of zero or one element are their own reverse.
        return size() <= 1 ? this : new ReverseList(this);
    }

    @Override
    public ImmutableList subList(int i, int i2) {

        Bounds.checkPositionIndexes(i, i2, size());
        int i3 = i2 - i;
        // The full range returns this list and an empty range returns the shared empty list.
        // Otherwise it returns a view with offset i and length i2 - i; for example, subList(2, 5)
        // gives SubList(this, 2, 3).
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new SubList(this, i, i3);
    }

}
