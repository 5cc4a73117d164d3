/*
 * Concrete AbstractNode: getNode returns the held NodeHolder, and clone returns duplicate() rather
 * than calling Object.clone.
 */
package unnamed;

public final class AbstractNodeImpl extends AbstractNode implements Cloneable2Box {
    @Override
    public final NodeHolder getNode() {
        return node;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public AbstractNodeImpl(NodeHolder nodeHolder) {
        super(nodeHolder);
    }
}
