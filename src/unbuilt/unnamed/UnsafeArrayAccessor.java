/*
 * Reads and writes primitive values at a raw offset within an object. Bytes and booleans go
 * through MemoryUtil helpers, chosen big- or little-endian by the static MemoryUtil.bigEndian
 * flag. Floats and doubles go through the Unsafe held by the base class as their int or long bit
 * patterns. In each method the kind-0 and default branches run identical code, so kind does not
 * change any result. Parameter order differs: the put methods for bytes, floats and doubles take
 * target before offset, while getBoolean, putBoolean, getFloat and getDouble take offset first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeArrayAccessor extends UnsafeAccessorBase {
   public final byte kind;

   public UnsafeArrayAccessor(Unsafe unsafe, byte kind) {
      // The base receives value 2, separate from this class's own kind.
      super(unsafe, (byte)2);
      this.kind = kind;
   }

   @Override
   public final void putByte(Object target, long offset, byte value) {
      byte kind = this.kind;
      switch(kind) {
      case 0:
         // The endian choice is made on every call from the shared static flag.
         if(MemoryUtil.bigEndian) {
            MemoryUtil.putByteBigEndian(target, offset, value);
         } else {
            MemoryUtil.putByteLittleEndian(target, offset, value);
         }
         break;
      default:
         if(MemoryUtil.bigEndian) {
            MemoryUtil.putByteBigEndian(target, offset, value);
         } else {
            MemoryUtil.putByteLittleEndian(target, offset, value);
         }
      }

   }

   @Override
   public final boolean getBoolean(long offset, Object target) {
      byte kind = this.kind;
      switch(kind) {
      case 0:
         boolean result;
         if(MemoryUtil.bigEndian) {
            result = MemoryUtil.getBooleanBigEndian(offset, target);
         } else {
            result = MemoryUtil.getBooleanLittleEndian(offset, target);
         }

         return result;
      default:
         if(MemoryUtil.bigEndian) {
            result = MemoryUtil.getBooleanBigEndian(offset, target);
         } else {
            result = MemoryUtil.getBooleanLittleEndian(offset, target);
         }

         return result;
      }
   }

   @Override
   public final void putBoolean(long offset, Object target, boolean value) {
      byte kind = this.kind;
      byte defaultByte;
      switch(kind) {
      case 0:
         byte firstByte;
         // A boolean is stored as one byte: true as 1, false as 0.
         if(value) {
            firstByte = 1;
         } else {
            firstByte = 0;
         }

         if(MemoryUtil.bigEndian) {
            MemoryUtil.putByteBigEndian(target, offset, firstByte);
         } else {
            MemoryUtil.putByteLittleEndian(target, offset, firstByte);
         }
         break;
      default:
         if(value) {
            defaultByte = 1;
         } else {
            defaultByte = 0;
         }

         if(MemoryUtil.bigEndian) {
            MemoryUtil.putByteBigEndian(target, offset, defaultByte);
         } else {
            MemoryUtil.putByteLittleEndian(target, offset, defaultByte);
         }
      }

   }

   @Override
   public final float getFloat(long offset, Object target) {
      byte kind = this.kind;
      Unsafe unsafe = this.unsafe;
      float result;
      switch(kind) {
      case 0:
         // Reads four bytes as an int and reinterprets the bits; for example, int 0x3F800000
         // yields 1.0f.
         result = Float.intBitsToFloat(unsafe.getInt(target, offset));
         break;
      default:
         result = Float.intBitsToFloat(unsafe.getInt(target, offset));
      }

      return result;
   }

   @Override
   public final double getDouble(long offset, Object target) {
      byte kind = this.kind;
      Unsafe unsafe = this.unsafe;
      double result;
      switch(kind) {
      case 0:
         // Reads eight bytes as a long and reinterprets them; for example, 0x3FF0000000000000L
         // yields 1.0.
         result = Double.longBitsToDouble(unsafe.getLong(target, offset));
         break;
      default:
         result = Double.longBitsToDouble(unsafe.getLong(target, offset));
      }

      return result;
   }

   @Override
   public final void putFloat(Object target, long offset, float value) {
      byte kind = this.kind;
      Unsafe unsafe = this.unsafe;
      switch(kind) {
      case 0:
         // floatToIntBits maps every NaN to a single canonical bit pattern, so a NaN's exact bits
         // are not kept.
         unsafe.putInt(target, offset, Float.floatToIntBits(value));
         break;
      default:
         unsafe.putInt(target, offset, Float.floatToIntBits(value));
      }

   }

   @Override
   public final void putDouble(Object target, long offset, double value) {
      switch(this.kind) {
      case 0:
         // doubleToLongBits likewise stores every NaN as one canonical pattern.
         this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
         return;
      default:
         this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
      }
   }
}
