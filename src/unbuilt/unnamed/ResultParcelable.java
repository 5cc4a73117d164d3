/*
 * Carries a version code with optional payload and response parcels, and writes them as numbered
 * fields inside one object header. Reading is delegated to the ParcelCreator of kind 6, which must
 * use the same field numbers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<ResultParcelable> CREATOR = new ParcelCreator((byte) 6);

    public final int versionCode;

    public final PayloadParcel payload;

    public final ResponseParcel response;

    public ResultParcelable(int versionCode, PayloadParcel payload, ResponseParcel response) {
        this.versionCode = versionCode;
        this.payload = payload;
        this.response = response;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be handed to finishObject, which closes the object after
        // all fields are written.
        int headerPosition = ParcelWriter.beginObject(20293, parcel);
        // Field 1 is declared with a four-byte length, matching the single int written next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        // Fields 2 and 3 are written with the caller's flags passed through.
        ParcelWriter.writeParcelable(parcel, 2, this.payload, i);
        ParcelWriter.writeParcelable(parcel, 3, this.response, i);
        ParcelWriter.finishObject(headerPosition, parcel);
    }
}
