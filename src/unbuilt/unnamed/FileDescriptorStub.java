/*
 * Serves incoming Binder transactions for a file descriptor service interface. Code 3 carries one
 * AssetFileDescriptor, and code 4 carries an int and a descriptor. Each is wrapped in a task and
 * handed to the executor reached through the owner's config. The call answers at once without
 * waiting for the task. Codes this class does not handle fall through to Binder's default
 * handling.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

public final class FileDescriptorStub extends Binder implements FileDescriptorService {
    public final LocalBroadcastHelper owner;
    public final FileCallback listener;

    public FileDescriptorStub(LocalBroadcastHelper owner, FileCallback listener) {
        super();
        attachInterface(this, FileDescriptorService.DESCRIPTOR);
        this.owner = owner;
        this.listener = listener;
    }

    @Override 
    public final IBinder asBinder() {
        return this;
    }

    @Override 
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Both descriptor calls use this config's executor.
        ServiceConfig server = (ServiceConfig) this.owner.config;
        boolean DEBUG_TRANSACT = false;
        // For codes 1 through 16777215, the parcel must carry this interface's descriptor token,
        // or enforceInterface throws before any argument is read.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(FileDescriptorService.DESCRIPTOR);
        }
        
        // The interface query code is answered with the descriptor, with no enforcement step.
        if (code == 1598968902) {
            reply.writeString(FileDescriptorService.DESCRIPTOR);
            return true;
        } else if (code == 16777215) {
            reply.writeNoException();
            reply.writeInt(1);
            DEBUG_TRANSACT = true;
        } else if (code == 3) {
            AssetFileDescriptor _arg0 = (AssetFileDescriptor) data.readTypedObject(AssetFileDescriptor.CREATOR);
            // A null descriptor throws NullPointerException before anything is queued.
            Objects.requireNonNull(_arg0);
            try {
                server.services.executor.execute(new DispatchRunnable(this, _arg0, (byte) 24));
            } catch (RejectedExecutionException e) {
                try {
                    _arg0.close();
                } catch (IOException closeError) {
                }
            }
            reply.writeNoException();
            DEBUG_TRANSACT = true;
        } else if (code == 4) {
            int _arg0 = data.readInt();
            AssetFileDescriptor _arg1 = (AssetFileDescriptor) data.readTypedObject(AssetFileDescriptor.CREATOR);
            Objects.requireNonNull(_arg1);
            try {
                server.services.executor.execute(new DescriptorTask(this, _arg1, _arg0, (byte) 3));
            } catch (RejectedExecutionException e) {
                try {
                    _arg1.close();
                } catch (IOException closeError) {
                }
            }
            reply.writeNoException();
            DEBUG_TRANSACT = true;
        }
        
        // Any code not matched above is delegated to Binder.onTransact.
        if (!DEBUG_TRANSACT) {
            DEBUG_TRANSACT = super.onTransact(code, data, reply, flags);
        }
        return DEBUG_TRANSACT;
    }
}
