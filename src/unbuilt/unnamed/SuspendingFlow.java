/*
 * Continuation frame for FlowBody.resume: invokeSuspend stores the result, sets the sign bit of
 * label, and re-enters resume with this frame.
 */
package unnamed;

public final class SuspendingFlow extends ContinuationBase {
    public PendingResult pending;
    public FlowBody owner;
    public boolean started;
    public Object result;
    public int label;

    public final FlowBody flow;

    public SuspendingFlow(FlowBody flow, CoroutineScopeLike coroutineScopeLike) {
        super(coroutineScopeLike);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.resume(false, this);
    }
}
