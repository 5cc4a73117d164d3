/*
 * Growable array-backed list of objects. elements holds the data and size counts the slots in use,
 * so slots from size upward are spare capacity. Every mutator calls ensureMutable first and then
 * increments modCount. Out-of-range indexes are reported through Checks2.outOfBounds. EMPTY_LIST
 * is a shared instance built as immutable over a zero-length array, and copyWithCapacity returns a
 * mutable copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends ProtoListBase implements RandomAccess {
   public static final Object[] EMPTY_ARRAY = new Object[0];

   /**
    * Shared by all users, so it is constructed with mutable set to false and can only be copied,
    * not changed.
    */
   public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(EMPTY_ARRAY, 0, false);
   public int size;

   @Override
   public final boolean add(Object element) {
      this.ensureMutable();
      int size = this.size;
      Object[] elements = this.elements;
      int length = elements.length;
      // When the array is full, the new length comes from ErrorUtils.growCapacity, and
      // Arrays.copyOf keeps the existing elements.
      if(size == length) {
         length = ErrorUtils.growCapacity(length, 3, 2, 1, 10);
         this.elements = Arrays.copyOf(this.elements, length);
         // The local must point at the grown array, or the element would be written into the old
         // one.
         elements = this.elements;
      }

      // The post-increment writes at the old size: with size 4, the element lands in slot 4 and
      // size becomes 5.
      int index = this.size++;
      elements[index] = element;
      super.modCount++;
      return true;
   }

   public Object[] elements;

   public ObjectArrayList(Object[] elements, int size, boolean mutable) {
      super(mutable);
      this.elements = elements;
      this.size = size;
   }

   @Override
   public final void add(int index, Object element) {
      this.ensureMutable();
      // Valid insert positions are 0 through size inclusive; index equal to size appends.
      if(index >= 0) {
         int size = this.size;
         if(index <= size) {
            int next = index + 1;
            Object[] elements = this.elements;
            int length = elements.length;
            if(size < length) {
               // With spare room, the tail shifts right by one in place: with size 3, inserting at
               // 1 moves slots 1 and 2 to 2 and 3.
               System.arraycopy(elements, index, elements, next, size - index);
            } else {
               // When full, both halves are copied into a larger array, leaving a gap at index for
               // the new element.
               Object[] grown = new Object[ErrorUtils.growCapacity(length, 3, 2, 1, 10)];
               System.arraycopy(this.elements, 0, grown, 0, index);
               System.arraycopy(this.elements, index, grown, next, this.size - index);
               this.elements = grown;
            }

            this.elements[index] = element;
            ++this.size;
            super.modCount++;
            return;
         }
      }

      // Reached for a negative index or one greater than size.
      Checks2.outOfBounds(ErrorUtils.indexMessage(index, this.size, "Index:", ", Size:"));
   }

   public final void checkIndex(int index) {
      // Reading, setting and removing allow only 0 through size - 1.
      if(index < 0 || index >= this.size) {
         Checks2.outOfBounds(ErrorUtils.indexMessage(index, this.size, "Index:", ", Size:"));
      }
   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return this.elements[index];
   }

   @Override
   public final ImmutableListView copyWithCapacity(int capacity) {
      // The copy must hold every current element; a capacity below size calls ThrowHelper.fail.
      if(capacity >= this.size) {
         Object[] copy;
         if(capacity == 0) {
            // Capacity 0 is only possible with size 0 and reuses the shared empty array.
            copy = EMPTY_ARRAY;
         } else {
            copy = Arrays.copyOf(this.elements, capacity);
         }

         return new ObjectArrayList(copy, this.size, true);
      } else {
         ThrowHelper.fail();
         return null;
      }
   }

   @Override
   public final Object remove(int index) {
      this.ensureMutable();
      this.checkIndex(index);
      Object[] elements = this.elements;
      Object removed = elements[index];
      int size = this.size;
      // Removing the last element needs no shift; otherwise later elements move left by one.
      if(index < size - 1) {
         System.arraycopy(elements, index + 1, elements, index, size - index - 1);
      }

      --this.size;
      super.modCount++;
      return removed;
   }

   @Override
   public final Object set(int index, Object element) {
      this.ensureMutable();
      this.checkIndex(index);
      Object[] elements = this.elements;
      Object previous = elements[index];
      elements[index] = element;
      // set also counts as a modification.
      super.modCount++;
      return previous;
   }

   @Override
   public final int size() {
      return this.size;
   }
}
