/*
 * Reacts to the death of a remote binder for one of two owners, chosen by the kind byte. Kind 0
 * resets a ServiceConnectionManager; any other kind fails the calls and tasks waiting on a
 * RemoteServiceClient. target must match its kind, or the cast fails.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class DeathRecipientHandler implements IBinder.DeathRecipient {
   public final byte kind;
   public final Object target;

   public DeathRecipientHandler(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void binderDied() {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         ServiceConnectionManager manager = (ServiceConnectionManager)target;
         // Level 4 is Log.INFO, so the message is built only when that tag logs at info.
         if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            String serviceName = manager.serviceName;
            Log.i("ServiceConnMgrImpl", "Binder has died: ".concat(serviceName));
         }

         ArrayList pending = manager.pendingRequests;
         // Pending requests are cleared under the list's own lock before a ServiceConnectionTask
         // of kind 1 is posted to the manager.
         synchronized(pending) {
            pending.clear();
         }

         manager.post(new ServiceConnectionTask(manager, (byte)1));
         return;
      default:
         RemoteServiceClient client = (RemoteServiceClient)target;
         ServiceLogger logger = client.logger;
         logger.log("reportBinderDeath");
         // While a connection is still recorded, handling goes to ServiceDeathFallback, and this
         // code fails no pending work.
         if (client.activeConnection.get() != null) {
            ServiceDeathFallback.handle();
         } else {
            logger.log("%s : Binder has died.", client.serviceName);
            ArrayList calls = client.pendingCalls;
            Iterator callIter = calls.iterator();

            while(callIter.hasNext()) {
               PendingServiceCall call = (PendingServiceCall)callIter.next();
               // Each pending call gets its own RemoteException naming the service; String.valueOf
               // prints "null" when the name is missing.
               RemoteException error = new RemoteException(String.valueOf(client.serviceName).concat(" : Binder has died."));
               call.fail(error);
            }

            calls.clear();
            // Tasks are failed and cleared under tasksLock; trySetException leaves an already
            // completed task unchanged.
            synchronized(client.tasksLock) {
               HashSet tasks = client.pendingTasks;
               Iterator taskIter = tasks.iterator();

               while(taskIter.hasNext()) {
                  TaskCompletionSource source = (TaskCompletionSource)taskIter.next();
                  RemoteException error = new RemoteException(String.valueOf(client.serviceName).concat(" : Binder has died."));
                  source.trySetException(error);
               }

               tasks.clear();
            }
         }

      }
   }
}
