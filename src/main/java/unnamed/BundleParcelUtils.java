/*
 * Reads a Bundle from a Parcel that begins with an int flag: 0 yields null, and any other value
 * means a Bundle follows and is read with Bundle.CREATOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleParcelUtils {

    public static final int NULL_MARKER;

    static {
        NULL_MARKER = 0;
        BundleParcelUtils.class.getClassLoader();
    }

    public static Parcelable readNullableBundle(Parcel parcel) {
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        boolean isNull = parcel.readInt() == NULL_MARKER;
        return isNull ? null : creator.createFromParcel(parcel);
    }
}
