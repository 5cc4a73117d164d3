/*
 * Maps int keys to objects through two parallel arrays sorted by key, where size counts the used
 * prefix. put finds the slot by binary search over that prefix and reuses a DELETED slot at the
 * insertion point when there is one; otherwise it grows the arrays and shifts entries so keys stay
 * ascending.
 */
package unnamed;

import java.util.Arrays;

public final class SparseObjectArray implements Cloneable {
   public int[] keys;
   public Object[] values;
   public int size;

   public SparseObjectArray() {
      // rounds the initial capacity up to an allocation-friendly size
      int exponent = 4;
      int capacity;

      while(true) {
         capacity = 40;
         if (exponent >= 32) {
            break;
         }

         capacity = (1 << exponent) - 12;
         if (40 <= capacity) {
            break;
         }

         ++exponent;
      }

      int length = capacity / 4;
      this.keys = new int[length];
      this.values = new Object[length];
   }

   public final void put(int key, Object value) {
      int[] keys = this.keys;
      int index = BinarySearch.search(this.size, key, keys);
      if (index >= 0) {
         this.values[index] = value;
      } else {
         // A negative search result encodes the insertion point, which ~ recovers; for example -3
         // gives 2.
         index = ~index;
         int size = this.size;
         if (index < size) {
            Object[] values = this.values;
            if (values[index] == Checks.DELETED) {
               this.keys[index] = key;
               values[index] = value;
               return;
            }
         }

         if (size >= this.keys.length) {
            // Growth targets (size + 1) * 4, rounded up to the next (1 << exponent) - 12 and then
            // divided by 4. At size 13 that gives 56, rounded up to 116, so the arrays grow to 29
            // slots.
            int capacity = (size + 1) * 4;

            for(int exponent = 4; exponent < 32; ++exponent) {
               int candidate = (1 << exponent) - 12;
               if (capacity <= candidate) {
                  capacity = candidate;
                  break;
               }
            }

            capacity /= 4;
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
         }

         int currentSize = this.size;
         // Moves the entries from index onward up one place so the new pair fits at index and the
         // keys stay sorted.
         if (currentSize - index != 0) {
            int[] keyArray = this.keys;
            ArrayCopy.copyInts(index + 1, index, currentSize, keyArray, keyArray);
            Object[] valueArray = this.values;
            ArrayCopy.copyObjects(index + 1, index, this.size, valueArray, valueArray);
         }

         this.keys[index] = key;
         this.values[index] = value;
         ++this.size;
      }

   }

   public final Object valueAt(int index) {
      // The bounds check uses capacity, not size, so indexes past size return whatever their slots
      // hold.
      if (index >= this.values.length) {
         throw new ArrayIndexOutOfBoundsException();
      } else {
         return this.values[index];
      }
   }

   @Override
   public final Object clone() throws CloneNotSupportedException {
      SparseObjectArray copy = (SparseObjectArray)super.clone();
      // The arrays are cloned so puts on the copy leave this instance unchanged; the stored values
      // themselves are shared.
      copy.keys = (int[])this.keys.clone();
      copy.values = (Object[])this.values.clone();
      return copy;
   }

   @Override
   public final String toString() {
      if (this.size <= 0) {
         return "{}";
      } else {
         StringBuilder builder = new StringBuilder(this.size * 28);
         builder.append('{');

         for(int i = 0; i < this.size; ++i) {
            if (i > 0) {
               builder.append(", ");
            }

            builder.append(this.keys[i]);
            builder.append('=');
            Object value = this.valueAt(i);
            // A value that is this array prints as (this Map) instead of recursing into toString.
            if (value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         return builder.toString();
      }
   }
}
