/*
 * Remote proxy that writes a list into a parcel from obtainParcel with writeTypedList, then sends
 * that parcel through the base class; the list elements must be Parcelable.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class TypedListProxy extends RemoteCallbackBase implements SignalInfo {
    public TypedListProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

    @Override // unnamed.SignalInfo
    public final void writeList(List list) {
        Parcel parcel = obtainParcel();
        parcel.writeTypedList(list);
        send(parcel);
    }
}
