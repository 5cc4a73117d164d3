/*
 * Final RemoteInterface that only passes binder, interface name and byte upward.
 */
package unnamed;

import android.os.IBinder;

public final class BinderStub extends RemoteCallbackBase implements RemoteInterface {

  public BinderStub(IBinder binder, String iface, byte t) {
    super(binder, iface, t);
  }

}
