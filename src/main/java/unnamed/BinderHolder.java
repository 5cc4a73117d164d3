/*
 * An IInterface whose asBinder returns whatever IBinder is currently stored in the public binder
 * field.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderHolder implements IInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
