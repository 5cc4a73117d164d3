/*
 * Node that exposes its inherited holder through NodeHolderSource and implements clone by
 * delegating to duplicate.
 */
package unnamed;

public final class CloneableHolder extends AbstractNode implements NodeHolderSource {
   @Override
   public final NodeHolder getHolder() {
      return this.holder;
   }

   @Override
   public final Object clone() {
      return this.duplicate();
   }

   public CloneableHolder(NodeHolder holder) {
      super(holder);
   }
}
