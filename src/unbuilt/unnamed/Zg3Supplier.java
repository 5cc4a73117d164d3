/*
 * The shared INSTANCE creates one Zg3Service at construction, and get returns the LazyHolder's
 * value cast to Zg3Service but typed as Object.
 */
package unnamed;

public final class Zg3Supplier implements Provider2 {
    public final LazyHolder holder;

    public Zg3Supplier() {
        Zg3Service service = new Zg3Service();
        this.holder = new LazyHolder(service);
    }

    @Override
    public final Object get() {
        return (Zg3Service) this.holder.value;
    }

    public static final Zg3Supplier INSTANCE = new Zg3Supplier();
}
