/*
 * Final AdapterBase that only passes its XmlConstraintValidator upward.
 */
package unnamed;

public final class WrappedAdapter extends AdapterBase {
    public WrappedAdapter(XmlConstraintValidator message) {
        super(message);
    }
}
