/*
 * Provider2 singleton returning the RuntimeRegistry held in its LazyHolder, which is created along
 * with the instance.
 */
package unnamed;

public final class SingletonSupplier implements Provider2 {
   public static final SingletonSupplier INSTANCE = new SingletonSupplier();

   public final LazyHolder provider = new LazyHolder(new RuntimeRegistry());

   @Override
   public final Object get() {
      return (RuntimeRegistry)this.provider.value;
   }
}
