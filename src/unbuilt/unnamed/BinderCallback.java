package unnamed;

import android.os.IBinder;

/**
 * Proxy for a remote interface reached through a binder.
 */
public final class BinderCallback extends RemoteCallbackBase implements RemoteCallbackContract {

    /**
     * The kind byte is passed unchanged to the base proxy.
     */
    public BinderCallback(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
