/*
 * Base for a coroutine that is also a job. The constructor links it to the parent job found in the
 * given context and stores a context extended with itself, which both context getters return.
 * start picks a launch path from the CoroutineStart ordinal. Every completion goes through
 * resumeWith, which wraps failures in CompletedExceptionally, completes the job once and, unless
 * the job must wait for its children, passes the state to afterResume. When the job finishes,
 * onCompletionInternal routes to onCancelled or onSuccess, which subclasses override.
 */
package unnamed;

public abstract class AbstractCoroutine extends AbstractJob implements AdViewAttachment, ContinuationInterceptorLike {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext coroutineContext, boolean z) {
        super(z);
        // The parent is read from the incoming context before this coroutine is added to it, so
        // the lookup sees the caller's job rather than this one.
        initParentJob((JobHandle) coroutineContext.get(Singletons.jobKey));
        this.context = coroutineContext.plus(this);
    }

    @Override
    public final void handleJobException(CoroutineFailure coroutineFailure) {
        CompletionHandler.handleCoroutineException(this.context, coroutineFailure);
    }

    @Override // unnamed.AbstractJob
    public String nameString() {
        return super.nameString();
    }

    @Override // unnamed.AbstractJob
    public final void onCompletionInternal(Object obj) {
        if (obj instanceof CompletedExceptionally) {
            CompletedExceptionally completedExceptionally = (CompletedExceptionally) obj;
            // The second argument is the handled flag of CompletedExceptionally, read as a
            // volatile int through Unsafe at its field offset; any nonzero value means true.
            onCancelled(completedExceptionally.cause, UnsafeAccess.unsafe.getIntVolatile(completedExceptionally, CompletedExceptionally.handledOffset) != 0);
        } else {
            onSuccess(obj);
        }
    }

    public void onCancelled(Throwable th, boolean z) {
    }

    public void onSuccess(Object obj) {
    }

    public final void start(CoroutineStart coroutineStart, AbstractCoroutine abstractCoroutine, ReceiverBlock receiverBlock) {
        Object result;
        // Ordinal 0 starts through a cancellable intercepted path, 1 returns without starting, 2
        // resumes the intercepted continuation with unit, 3 runs the block at once on the calling
        // thread with this context installed, and any other value throws.
        int ordinal = coroutineStart.ordinal();
        KotlinUnit unit = KotlinUnit.INSTANCE;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Checks2.throwInvalidStart();
                        return;
                    }
                    try {
                        CoroutineContext coroutineContext = this.context;
                        Object updateContext = ParcelWriter.updateContext(coroutineContext, null);
                        try {
                            Equivalence.checkArity(2, receiverBlock);
                            result = receiverBlock.invoke(abstractCoroutine, this);
                        } finally {
                            ParcelWriter.restoreContext(coroutineContext, updateContext);
                        }
                    } catch (Throwable th) {
                        resumeWith(new ResultFailure(th));
                        return;
                    }
                    // The suspend marker means the block has no result yet, so completion is left
                    // to a later resume.
                    if (result != SuspendMarker.COROUTINE_SUSPENDED) {
                        resumeWith(result);
                        return;
                    }
                    return;
                }
                BinarySearch.intercepted(((SuspendLambdaBase) receiverBlock).create(this, abstractCoroutine)).resumeWith(unit);
                return;
            }
            return;
        }
        try {
            CancellableStarter.startCoroutineCancellable(BinarySearch.intercepted(((SuspendLambdaBase) receiverBlock).create(this, abstractCoroutine)), unit);
            return;
        } catch (Throwable th2) {
            // The failure both completes this coroutine and is rethrown to the caller.
            resumeWith(new ResultFailure(th2));
            throw th2;
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        Throwable exception = ResultHelper.exceptionOrNull(obj);
        if (exception != null) {
            obj = new CompletedExceptionally(exception, false);
        }
        Object makeCompletingOnce = makeCompletingOnce(obj);
        // Waiting for children means the job is not complete yet, so afterResume is skipped for
        // now.
        if (makeCompletingOnce == JobSymbols.completingWaitingChildren) {
            return;
        }
        afterResume(makeCompletingOnce);
    }

    @Override
    public final String cancelMessage() {
        // Uses the runtime class's simple name, so a subclass named StandaloneCoroutine yields
        // "StandaloneCoroutine was cancelled".
        return getClass().getSimpleName().concat(" was cancelled");
    }
}
