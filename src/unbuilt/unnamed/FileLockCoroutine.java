/*
 * Holds a resource, a stream, a file lock, a closed flag, a result and a step label for
 * owner.acquireLock. Resuming stores the result and calls acquireLock again with this object.
 */
package unnamed;

import java.io.FileInputStream;
import java.nio.channels.FileLock;

public final class FileLockCoroutine extends ContinuationBase
{
    public LockedResource resource;
    public FileInputStream stream;
    public FileLock lock;
    public boolean isClosed;
    public Object result;
    public int label;
    public final CoroutineStateMachine owner;
    
    public FileLockCoroutine(CoroutineStateMachine owner, final ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.acquireLock(null, this);
    }
}
