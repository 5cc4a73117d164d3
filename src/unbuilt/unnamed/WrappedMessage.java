/*
 * Node type whose descriptor is the inherited nodeHolder and whose clone returns copy().
 */
package unnamed;

public final class WrappedMessage extends AbstractNode implements Cloneable2Box {

	public @Override final NodeHolder getDescriptor() {
		return nodeHolder;
	}

	public @Override final Object clone() {
		return copy();
	}

	public WrappedMessage(NodeHolder nodeHolder) {
		super(nodeHolder);
	}
}
