/*
 * Provider2 singleton returning the ApiRegistry held in its LazyHolder, which is created along
 * with the instance.
 */
package unnamed;

public final class RegistrySupplier implements Provider2 {
   public static final RegistrySupplier INSTANCE = new RegistrySupplier();

   public final LazyHolder provider = new LazyHolder(new ApiRegistry());

   @Override
   public final Object get() {
      return (ApiRegistry)this.provider.value;
   }
}
