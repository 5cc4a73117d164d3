/*
 * The abstract base of immutable sets, plus a factory. construct removes duplicates from the first
 * n elements using a linear-probing hash table sized by chooseTableSize, and returns the empty
 * set, a singleton or a RegularImmutableSet holding the table, the element-hash sum and the mask.
 * equals first compares stored hash codes when both sets are RegularImmutableSet, then falls back
 * to size and containsAll.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
  public static final int DEFAULT_FLAGS = 0;

  /**
   * Reorders elements in place: unique elements are moved to the front in first-seen order and the
   * rest of the first n slots are set to null. A null element is reported and the method returns
   * null.
   */
  public static ImmutableSet construct(int n, Object... elements) {
    switch (n) {
      case 0:
        return RegularImmutableSet.EMPTY;
      case 1: {
        Object element = elements[0];
        Objects.requireNonNull(element);
        return new SingletonImmutableSet(element);
      }
      default:
        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < n; i++) {
          Object element = elements[i];
          if (element == null) {
            Logger2.reportNull(
                SqlUtils.join(i, "at index "));
            return null;
          }
          int hash = element.hashCode();
          // spreads the hash bits before masking into the table
          int j = (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);
          while (true) {
            int index = j & mask;
            Object value = table[index];
            if (value == null) {
              elements[uniques++] = element;
              table[index] = element;
              // The set's hash code is the sum of the hash codes of the unique elements; a
              // duplicate is skipped before it adds anything.
              hashCode += hash;
              break;
            } else if (value.equals(element)) {
              break;
            }
            j++;
          }
        }
        Arrays.fill(elements, uniques, n, null);
        if (uniques == 1) {
          Object element = elements[0];
          Objects.requireNonNull(element);
          return new SingletonImmutableSet(element);
        } else {
          int newTableSize = chooseTableSize(uniques);
          // A smaller table is rebuilt when the unique count needs less than half the current one.
          // For example, 10 elements give a table of 16; if only 2 are unique they need 4, and 4 <
          // 8, so construct runs again with 2.
          if (newTableSize < (tableSize / 2)) {
            return construct(uniques, elements);
          }
          // Fewer than 3 unique elements get an array of exactly that length; otherwise the
          // caller's array itself is kept, including its nulled tail.
          Object[] uniqueElements = uniques < 3 ? Arrays.copyOf(elements, uniques) : elements;
          return new RegularImmutableSet(hashCode, mask, uniques, uniqueElements, table);
        }
    }
  }

  /**
   * Returns the smallest power of two that is at least twice highestOneBit(max - 1) and keeps the
   * load at 0.7 or lower. For example, 10 gives 16 (11.2 ≥ 10) and 3 gives 8, since 4 × 0.7 = 2.8
   * falls short. Counts of 751619276 or more get 2^30, and 2^30 or more fail.
   */
  public static int chooseTableSize(int i) {
    int max = Math.max(i, 2);
    if (max < 751619276) {
      int highestOneBit = Integer.highestOneBit(max - 1);
      int i2 = highestOneBit + highestOneBit;
      while (true) {
        double d = i2;
        if (d * 0.7d >= max) {
          return i2;
        }
        i2 += i2;
      }
    } else {
      if (max < 1073741824) {
        return 1073741824;
      }
      Check.fail("collection too large");
      return 0;
    }
  }

  public ImmutableSet(byte b) {
    super(b);
  }

  @Override
  public final boolean equals(Object object) {
    if (object != this) {
      // Two RegularImmutableSet instances with different stored hash codes are unequal without any
      // element check. Any other Set is compared by size and containsAll, and an object that is
      // not a Set is never equal.
      if (!(object instanceof ImmutableSet)
          || !(this instanceof RegularImmutableSet)
          || !(((ImmutableSet) object) instanceof RegularImmutableSet)
          || ((RegularImmutableSet) this).hashCode == object.hashCode()) {
        if (object == this) {
          return true;
        }
        if (object instanceof Set) {
          Set set = (Set) object;
          try {
            return size() == set.size() && containsAll(set);
          } catch (NullPointerException | ClassCastException unused) {
            return false;
          }
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Transient, so it is left out when the set is serialized.
   */
  public transient ImmutableList asList;
}
