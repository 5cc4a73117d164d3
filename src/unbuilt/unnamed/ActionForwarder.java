/*
 * Forwards requests, keys and config messages to the wrapped node, calling ensureMutable before
 * each dispatch. The node is cast to ActionHandler on each call, so it must implement that type.
 * clone returns copyNode's result.
 */
package unnamed;

public final class ActionForwarder extends AbstractNode implements Cloneable2Box {
    @Override 
    public final NodeHolder getNode() { return defaultNode; }

    @Override 
    public final Object clone() { return super.copyNode(); }
    
    public final void submitRequest(RequestMessage activityAction) { 
        ensureMutable(); 
        ((ActionHandler)node).dispatchRequest(activityAction);
    }

    public final void submitKey(String actionName) { 
        ensureMutable(); 
        ((ActionHandler)node).dispatchKey(actionName); 
    }

    public final void submitConfig(ConfigMessage bundle) { 
        ensureMutable(); 
        ((ActionHandler)node).dispatchConfig(bundle);
    }

    public ActionForwarder(NodeHolder node) { super(node); }
}
