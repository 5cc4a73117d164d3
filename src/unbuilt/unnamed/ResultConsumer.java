/*
 * Value consumer whose kind picks how a result is handled. Kind 0 hands a load result to a
 * ResultHandler, using a code -3 result when none arrived. Kind 1 treats the target as a key and
 * passes the result to every listener waiting on that key in PendingResults. Other kinds post a
 * TaskRunnable that carries the target's listener.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultConsumer implements ValueConsumer {

    public final byte kind;

    public final Object target;

    public ResultConsumer(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object rawResult) {
        Object result;
        byte kind = this.kind;

        switch (kind) {
            case 0:
                LoadResult result1 = (LoadResult) rawResult;
                if (result1 == null) {
                    result1 = new LoadResult(-3);
                }

                ((ResultHandler) this.target).deliver(result1);
                return;
            case 1:
                result = rawResult;
                final LoadResult result2 = (LoadResult) result;
                ArrayList listeners = null;

                // Taking the list and removing its entry under the lock means each waiting list is
                // used once. A second result for the same key finds no entry and returns.
                synchronized (PendingResults.lock) {
                    StringMap listenerMap = PendingResults.pending;
                    listeners = (ArrayList) listenerMap.get((String) this.target);
                    if (listeners == null) {
                        return;
                    }

                    listenerMap.remove((String) this.target);
                }

                // Listeners are called after the lock is released, in the order they were added.
                for (int i = 0; i < listeners.size(); ++i) {
                    ((ValueConsumer) listeners.get(i)).accept(result2);
                }
                return;
            default:
                result = rawResult;
                final ServiceResult connectionResult = (ServiceResult) result;
                ArrayList items = new ArrayList();
                new ArrayList();

                ResultListener listener = (ResultListener) ((TabSelectionListener) this.target).listener;
                // firstItem is null unless the response code is 0 and the items list has an
                // element.
                ResultItem firstItem = connectionResult.responseCode == 0 && !items.isEmpty() ? (ResultItem) items.get(0) : null;
                TaskRunnable taskRunnable = new TaskRunnable(listener, firstItem, (byte) 1);
                RetryScheduler.post(taskRunnable);
        }
    }
}
