/*
 * The shared INSTANCE builds one Zf3Service up front, and get returns the value kept in its
 * LazyHolder, cast to Zf3Service.
 */
package unnamed;

public final class Zf3Supplier implements Provider2 {
    public final LazyHolder holder;

    public Zf3Supplier() {
        Zf3Service service = new Zf3Service();
        this.holder = new LazyHolder(service);
    }

    @Override
    public final Zf3Service get() {
        return (Zf3Service) this.holder.value;
    }

    public static final Zf3Supplier INSTANCE = new Zf3Supplier();
}
