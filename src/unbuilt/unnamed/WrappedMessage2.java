/*
 * Node wrapper over a NodeHolder; clone() returns duplicate(), and getHolder() returns the
 * inherited holder field.
 */
package unnamed;

public final class WrappedMessage2 extends AbstractNode implements Cloneable2Box {
    @Override
    public final NodeHolder getHolder() {
        return this.holder;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public WrappedMessage2(NodeHolder nodeHolder) {
        super(nodeHolder);
    }
}
