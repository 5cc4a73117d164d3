/*
 * Continuation that stores the resumed value, sets the sign bit of label and re-enters
 * BundleFactory.continueSuspend, passing itself as the last argument.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Throwable failure;

    public ResumeContinuation(AdViewAttachment completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set with OR, which leaves the lower bits of label unchanged.
        this.label |= 0x80000000;
        return BundleFactory.continueSuspend(null, null, null, this);
    }
}
