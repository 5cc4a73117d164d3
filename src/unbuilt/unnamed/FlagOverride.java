/*
 * Immutable record of a flag override that holds a name, a value, a scope and an enabled state,
 * and can be written to a Parcel. equals compares all four fields, the three object fields
 * null-safely. toString builds its text through appendTo, and writeToParcel writes the fields into
 * numbered slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagOverride extends SafeParcelableBase {
   public static final Parcelable.Creator<FlagOverride> CREATOR = new ParcelCreator((byte)7);
   public final String flagName;
   public final String value;
   public final FlagValue scope;
   public final boolean enabled;

   public FlagOverride(String flagName, String value, FlagValue scope, boolean enabled) {
      this.flagName = flagName;
      this.value = value;
      this.scope = scope;
      this.enabled = enabled;
   }

   /**
    * Produces text such as FlagOverride(sync, on, <scope text>, true); the scope appends its own
    * text, so a null scope throws NullPointerException here even though equals accepts one.
    */
   public final void appendTo(StringBuilder builder) {
      builder.append("FlagOverride(");
      builder.append(this.flagName);
      builder.append(", ");
      builder.append(this.value);
      builder.append(", ");
      this.scope.appendTo(builder);
      builder.append(", ");
      builder.append(this.enabled);
      builder.append(")");
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FlagOverride)) {
         return false;
      } else {
         FlagOverride override = (FlagOverride)other;
         return AppHelpers.equalsNullSafe(this.flagName, override.flagName) && AppHelpers.equalsNullSafe(this.value, override.value) && AppHelpers.equalsNullSafe(this.scope, override.scope) && this.enabled == override.enabled;
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      this.appendTo(builder);
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Fields go into slots 2 to 5 between the opening and closing header calls. The boolean has
      // no helper, so slot 5 gets a header declaring 4 bytes followed by an int of 1 or 0.
      int header = ParcelWriter.beginObjectHeader(20293, parcel);
      ParcelWriter.writeString(parcel, 2, this.flagName);
      ParcelWriter.writeString(parcel, 3, this.value);
      ParcelWriter.writeParcelable(parcel, 4, this.scope, flags);
      ParcelWriter.writeHeader(parcel, 5, 4);
      parcel.writeInt(this.enabled ? 1 : 0);
      ParcelWriter.finishObjectHeader(header, parcel);
   }
}
