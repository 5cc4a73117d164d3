/*
 * On each get, fetches from first and then from second and wraps both in a new pair. Kind 0 casts
 * them to PrimaryDependency and SecondaryDependency for a ProviderPairA; any other kind casts both
 * to ProviderItem for a ProviderPairB.
 */
package unnamed;

public final class ProviderSwitch implements ObjectFactory {
    public final byte kind;
    public final ObjectFactory second;
    public final ObjectFactory first;

    public ProviderSwitch(ObjectFactory first, ObjectFactory second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        ObjectProvider second = this.second;
        ObjectProvider first = this.first;
        // A cast fails with ClassCastException if a factory returns a different type.
        switch (kind) {
            case 0:
                PrimaryDependency firstItem = (PrimaryDependency) first.get();
                SecondaryDependency secondItem = (SecondaryDependency) second.get();
                return new ProviderPairA(firstItem, secondItem);
            default:
                ProviderItem firstItem2 = (ProviderItem) first.get();
                ProviderItem secondItem2 = (ProviderItem) second.get();
                return new ProviderPairB(firstItem2, secondItem2);
        }
    }
}
