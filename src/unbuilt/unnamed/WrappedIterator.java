/*
 * Wraps a DelegateOwner by passing it to the DelegateOwnerView constructor.
 */
package unnamed;

public final class WrappedIterator extends DelegateOwnerView {
    public WrappedIterator(DelegateOwner delegateOwner) {
        super(delegateOwner);
    }
}
