/*
 * Parcelable record of a conditional user property. writeToParcel writes it in the SafeParcelable
 * layout, and CREATOR, a ParcelCreator of kind 22, reads it back. The two constructors take the
 * same values in different orders: the first places creationTimestamp after gmpAppId, and the
 * second places it after triggered. The first constructor passes appId to Preconditions.check and
 * turns an empty or null appInstanceId into null. The second stores every argument as given and
 * takes valueList as an ArrayList. When calling either constructor, check the positions of the
 * many adjacent long and boolean parameters, because a swap compiles without error.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ConditionalUserProperty extends AbstractSafeParcelable {
   /**
    * Reads instances back from a parcel; kind 22 picks this type's reader.
    */
   public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ParcelCreator((byte)22);
   public final boolean active;
   public final long creationTimestamp;
   public final boolean debug;
   public final boolean triggered;
   public final boolean visible;
   public final long expiredTimestamp;
   public final int priority;
   public final long triggerTimeout;
   /**
    * Written as a list of strings in field 23, and omitted when null.
    */
   public final List valueList;
   public final long endTimestamp;
   public final long timeToLive;
   /**
    * Nullable: null omits field 21 from the parcel instead of writing false.
    */
   public final Boolean enabled;
   public final String appId;
   /**
    * Through the first constructor this is never an empty string, since an empty value is stored
    * as null.
    */
   public final String appInstanceId;
   public final String eventName;
   public final String expiryParams;
   public final String gmpAppId;
   public final String label;
   public final String name;
   public final String origin;
   public final String tag;
   public final String triggerEventName;
   public final String triggerParams;
   public final String valueType;
   public final int count;
   public final long lastTimestamp;
   public final long createdAt;
   public final long sequence;
   public final boolean flagY;
   public final long triggerTimestamp;
   public final int resultCode;
   public final int level;

   public ConditionalUserProperty(String appId, String appInstanceId, String gmpAppId, long creationTimestamp, String name, long triggerTimestamp, long timeToLive, String origin, boolean active, boolean triggered, String valueType, long expiredTimestamp, int priority, boolean debug, boolean visible, Boolean enabled, long triggerTimeout, List valueList, String triggerEventName, String triggerParams, String expiryParams, boolean flagY, long createdAt, int count, String eventName, int resultCode, long lastTimestamp, String tag, String label, long sequence, int level, long endTimestamp) {
      Preconditions.check(appId);
      this.appId = appId;
      // TextUtils.isEmpty is true for both null and "", so either input stores null.
      this.appInstanceId = true == TextUtils.isEmpty(appInstanceId)?null:appInstanceId;
      this.gmpAppId = gmpAppId;
      this.creationTimestamp = creationTimestamp;
      this.name = name;
      this.triggerTimestamp = triggerTimestamp;
      this.timeToLive = timeToLive;
      this.origin = origin;
      this.active = active;
      this.triggered = triggered;
      this.valueType = valueType;
      this.expiredTimestamp = expiredTimestamp;
      this.priority = priority;
      this.debug = debug;
      this.visible = visible;
      this.enabled = enabled;
      this.triggerTimeout = triggerTimeout;
      this.valueList = valueList;
      this.triggerEventName = triggerEventName;
      this.triggerParams = triggerParams;
      this.expiryParams = expiryParams;
      this.flagY = flagY;
      this.createdAt = createdAt;
      this.count = count;
      this.eventName = eventName;
      this.resultCode = resultCode;
      this.lastTimestamp = lastTimestamp;
      this.tag = tag;
      this.label = label;
      this.sequence = sequence;
      this.level = level;
      this.endTimestamp = endTimestamp;
   }

   public ConditionalUserProperty(String appId, String appInstanceId, String gmpAppId, String name, long triggerTimestamp, long timeToLive, String origin, boolean active, boolean triggered, long creationTimestamp, String valueType, long expiredTimestamp, int priority, boolean debug, boolean visible, Boolean enabled, long triggerTimeout, ArrayList valueList, String triggerEventName, String triggerParams, String expiryParams, boolean flagY, long createdAt, int count, String eventName, int resultCode, long lastTimestamp, String tag, String label, long sequence, int level, long endTimestamp) {
      this.appId = appId;
      this.appInstanceId = appInstanceId;
      this.gmpAppId = gmpAppId;
      this.creationTimestamp = creationTimestamp;
      this.name = name;
      this.triggerTimestamp = triggerTimestamp;
      this.timeToLive = timeToLive;
      this.origin = origin;
      this.active = active;
      this.triggered = triggered;
      this.valueType = valueType;
      this.expiredTimestamp = expiredTimestamp;
      this.priority = priority;
      this.debug = debug;
      this.visible = visible;
      this.enabled = enabled;
      this.triggerTimeout = triggerTimeout;
      this.valueList = valueList;
      this.triggerEventName = triggerEventName;
      this.triggerParams = triggerParams;
      this.expiryParams = expiryParams;
      this.flagY = flagY;
      this.createdAt = createdAt;
      this.count = count;
      this.eventName = eventName;
      this.resultCode = resultCode;
      this.lastTimestamp = lastTimestamp;
      this.tag = tag;
      this.label = label;
      this.sequence = sequence;
      this.level = level;
      this.endTimestamp = endTimestamp;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Opens the outer object with header value 20293. The returned start position must be passed
      // to finishObject at the end.
      int objectStart = ParcelWriter.beginObject(20293, parcel);
      // Field ids are fixed and do not follow field declaration order. Ids 13, 17, 19, 20, 24 and
      // 33 are never written.
      ParcelWriter.writeString(parcel, 2, this.appId);
      ParcelWriter.writeString(parcel, 3, this.appInstanceId);
      ParcelWriter.writeString(parcel, 4, this.gmpAppId);
      ParcelWriter.writeString(parcel, 5, this.name);
      // writeHeader takes a field id and a payload size. Each long follows a size of 8, and each
      // int or boolean follows a size of 4, so header and value must stay paired.
      ParcelWriter.writeHeader(parcel, 6, 8);
      parcel.writeLong(this.triggerTimestamp);
      ParcelWriter.writeHeader(parcel, 7, 8);
      parcel.writeLong(this.timeToLive);
      ParcelWriter.writeString(parcel, 8, this.origin);
      ParcelWriter.writeHeader(parcel, 9, 4);
      // Booleans go out as ints, 1 for true and 0 for false; flag is reused for each boolean field
      // below.
      byte flag;
      if(this.active) {
         flag = 1;
      } else {
         flag = 0;
      }

      parcel.writeInt(flag);
      ParcelWriter.writeHeader(parcel, 10, 4);
      if(this.triggered) {
         flag = 1;
      } else {
         flag = 0;
      }

      parcel.writeInt(flag);
      ParcelWriter.writeHeader(parcel, 11, 8);
      // creationTimestamp is written as field 11 even though it sits fourth in the first
      // constructor's parameters.
      parcel.writeLong(this.creationTimestamp);
      ParcelWriter.writeString(parcel, 12, this.valueType);
      ParcelWriter.writeHeader(parcel, 14, 8);
      parcel.writeLong(this.expiredTimestamp);
      ParcelWriter.writeHeader(parcel, 15, 4);
      parcel.writeInt(this.priority);
      ParcelWriter.writeHeader(parcel, 16, 4);
      if(this.debug) {
         flag = 1;
      } else {
         flag = 0;
      }

      parcel.writeInt(flag);
      ParcelWriter.writeHeader(parcel, 18, 4);
      if(this.visible) {
         flag = 1;
      } else {
         flag = 0;
      }

      parcel.writeInt(flag);
      Boolean enabled = this.enabled;
      // The header is written only for a non-null value, so the whole field is absent when enabled
      // is null.
      if(enabled != null) {
         ParcelWriter.writeHeader(parcel, 21, 4);
         if(enabled.booleanValue()) {
            flag = 1;
         } else {
            flag = 0;
         }

         parcel.writeInt(flag);
      }

      ParcelWriter.writeHeader(parcel, 22, 8);
      parcel.writeLong(this.triggerTimeout);
      List valueList = this.valueList;
      // A non-null list is written as a nested object with its own start position, closed before
      // the next field is written.
      if(valueList != null) {
         int listStart = ParcelWriter.beginObject(23, parcel);
         parcel.writeStringList(valueList);
         ParcelWriter.finishObject(listStart, parcel);
      }

      ParcelWriter.writeString(parcel, 25, this.triggerEventName);
      ParcelWriter.writeString(parcel, 26, this.triggerParams);
      ParcelWriter.writeString(parcel, 27, this.expiryParams);
      ParcelWriter.writeHeader(parcel, 28, 4);
      if(this.flagY) {
         flag = 1;
      } else {
         flag = 0;
      }

      parcel.writeInt(flag);
      ParcelWriter.writeHeader(parcel, 29, 8);
      parcel.writeLong(this.createdAt);
      ParcelWriter.writeHeader(parcel, 30, 4);
      parcel.writeInt(this.count);
      ParcelWriter.writeString(parcel, 31, this.eventName);
      ParcelWriter.writeHeader(parcel, 32, 4);
      parcel.writeInt(this.resultCode);
      ParcelWriter.writeHeader(parcel, 34, 8);
      parcel.writeLong(this.lastTimestamp);
      ParcelWriter.writeString(parcel, 35, this.tag);
      ParcelWriter.writeString(parcel, 36, this.label);
      ParcelWriter.writeHeader(parcel, 37, 8);
      parcel.writeLong(this.sequence);
      ParcelWriter.writeHeader(parcel, 38, 4);
      parcel.writeInt(this.level);
      ParcelWriter.writeHeader(parcel, 39, 8);
      parcel.writeLong(this.endTimestamp);
      // Closes the outer object; it must come after the last field.
      ParcelWriter.finishObject(objectStart, parcel);
   }
}
