package unnamed;

/**
 * Wraps a NodeHolder, exposing it and routing clone through the base class's cloneNode.
 */
public final class CloneableHolder2 extends AbstractNode implements Cloneable2Box {
    @Override
    public final NodeHolder getHolder() {
        return this.holder;
    }

    @Override
    public final Object clone() {
        return cloneNode();
    }

    public CloneableHolder2(NodeHolder holder) {
        super(holder);
    }
}
