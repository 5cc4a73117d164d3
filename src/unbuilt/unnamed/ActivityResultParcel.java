/*
 * Parcelable holder for an activity result, made of the request code, the result code and the
 * returned Intent, written as one framed object with numbered fields. The shared ParcelCreator of
 * kind 3 builds instances from a parcel.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultParcel
extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ActivityResultParcel> CREATOR = new ParcelCreator((byte)3);
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultParcel(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here must be passed to finishObject once every field is
        // written.
        int start = ParcelWriter.beginObject(20293, parcel);
        int value = this.requestCode;
        // Fields 1 and 2 are ints, each written after a header carrying its field number and a
        // size of 4, the byte width of an int.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(value);
        value = this.resultCode;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(value);
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags);
        ParcelWriter.finishObject(start, parcel);
    }
}
