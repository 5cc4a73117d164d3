/*
 * Binder base class for RemoteService whose asInterface turns an IBinder into a RemoteService. A
 * null binder gives null, and a local object found under RemoteService.DESCRIPTOR is returned
 * directly. Anything else is wrapped in a RemoteServiceProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class RemoteServiceStub extends Binder implements RemoteService {
    public static RemoteService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(RemoteService.DESCRIPTOR);
        if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteService)) {
            // not in this process: talk to the binder through a proxy
            RemoteServiceProxy proxy = new RemoteServiceProxy();
            proxy.remote = iBinder;
            return proxy;
        }
        return (RemoteService) queryLocalInterface;
    }
}
