/*
 * Wraps a boolean as a script value. A null Boolean becomes false. The value converts to the text
 * "true" or "false", to the number 1.0 or 0.0, and to itself as a Boolean. toString is the only
 * method scripts can call on it. Equality and hashing depend only on the wrapped flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements ScriptValue {
   public final boolean value;

   public BooleanValue(Boolean value) {
      boolean unboxed;
      if (value == null) {
         unboxed = false;
      } else {
         unboxed = value;
      }

      this.value = unboxed;
   }

   @Override
   public final Iterator keyIterator() {
      // A boolean has no keys, so this returns null rather than an empty iterator.
      return null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BooleanValue)) {
         return false;
      } else {
         BooleanValue otherValue = (BooleanValue)other;
         return this.value == otherValue.value;
      }
   }

   @Override
   public final ScriptValue invokeMethod(String name, ScriptScope scope, ArrayList arguments) {
      boolean isToString = "toString".equals(name);
      boolean value = this.value;
      // Any other name throws; for example, calling "length" on true fails with "true.length is
      // not a function.".
      if (!isToString) {
         throw new IllegalArgumentException(Boolean.toString(value) + "." + name + " is not a function.");
      } else {
         return new StringValue(Boolean.toString(value));
      }
   }

   @Override
   public final String toText() {
      return Boolean.toString(this.value);
   }

   @Override
   public final int hashCode() {
      return Boolean.valueOf(this.value).hashCode();
   }

   @Override
   public final ScriptValue copy() {
      // Copies are separate instances that compare equal to the original.
      return new BooleanValue(this.value);
   }

   @Override
   public final Double toNumber() {
      double number = 1.0D;
      if (!this.value) {
         number = 0.0D;
      }

      return number;
   }

   @Override
   public final Boolean toBoolean() {
      return this.value;
   }

   @Override
   public final String toString() {
      return String.valueOf(this.value);
   }
}
