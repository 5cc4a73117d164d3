/*
 * Continuation for a SuspendingTask: on resume it stores the result, sets the top bit of
 * resultState, and re-enters function.execute with itself as the continuation.
 */
package unnamed;

public final class SuspendCallContinuation extends ContinuationBase {
   public final SuspendingTask function;
   public Object result;
   public SuspendingTask callSite;
   public int resultState;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resultState |= Integer.MIN_VALUE;
      return this.function.execute((Object)null, this);
   }

   public SuspendCallContinuation(SuspendingTask function, ContinuationBase completion) {
      super(completion);
      this.function = function;
   }
}
