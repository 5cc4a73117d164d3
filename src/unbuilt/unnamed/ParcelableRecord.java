/*
 * Holds a timestamp, a byte array, a name, a Bundle, an int code, a deadline and a label. It
 * writes them to a Parcel as seven numbered fields inside one object header. Only data and label
 * can be reassigned after construction.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends g1
{
    public static final Parcelable.Creator<ParcelableRecord> CREATOR;
    public final long deadline;
    public final Bundle extras;
    public final String name;
    public String label;
    public final int code;
    public final long timestamp;
    public byte[] data;
    
    static {
        CREATOR = new ParcelCreator((byte)17);
    }
    
    public ParcelableRecord(final long timestamp, final byte[] data, final String name, final Bundle extras, final int code, final long deadline, final String label) {
        this.timestamp = timestamp;
        this.data = data;
        this.name = name;
        this.extras = extras;
        this.code = code;
        this.deadline = deadline;
        this.label = label;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The returned position is kept so that finishObjectHeader can close this object after
        // every field is written.
        final int headerPosition = ParcelWriter.beginObjectHeader(20293, parcel);
        // Fixed-size fields get a header with their byte size before the raw write, 8 for a long
        // and 4 for an int. Field numbers 1 to 7 must keep this mapping to their values.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeByteArray(parcel, 2, this.data);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.writeBundle(parcel, 4, this.extras);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.deadline);
        ParcelWriter.writeString(parcel, 7, this.label);
        ParcelWriter.finishObjectHeader(headerPosition, parcel);
    }
}
