/*
 * Continuation for CoroutineStateMachine's suspending function. It keeps three saved values, the
 * resume value and a label. invokeSuspend stores the result and runs machine.execute again,
 * passing itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
   public Object savedFirst;
   public Object savedSecond;
   public Object savedThird;
   public Object resumeValue;
   public int label;
   public final CoroutineStateMachine machine;

   public SuspendContinuation(CoroutineStateMachine machine, ContinuationBase completion) {
      super(completion);
      this.machine = machine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stored first, so the machine can read the result once it resumes.
      this.resumeValue = result;
      // sets the sign bit of the label before re-entering the state machine
      this.label |= Integer.MIN_VALUE;
      return this.machine.execute(null, this);
   }
}
