/*
 * Forwards setValue to the target as a ProgressController after ensureMutable has run.
 */
package unnamed;

public final class IntValueDelegate extends DelegateBase {
   public final void setValue(int value) {
      this.ensureMutable();
      ((ProgressController)this.target).setValue(value);
   }

   public IntValueDelegate(DelegateOwner owner) {
      super(owner);
   }
}
