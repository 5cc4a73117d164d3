/*
 * A node whose value is a NodeHolder; clone returns the result of copy() instead of the result of
 * Object.clone.
 */
package unnamed;

public final class WrappedValue extends AbstractNode implements Cloneable2Box {
    @Override
    public final NodeHolder getValue() {
        return value;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public WrappedValue(NodeHolder value) {
        super(value);
    }
}
