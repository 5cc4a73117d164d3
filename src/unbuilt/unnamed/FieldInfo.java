/*
 * Holds a wire type narrowed to a byte, a Descriptor and a text label for one field.
 */
package unnamed;

public final class FieldInfo {
    public final byte wireType;
    public final Descriptor descriptor;
    public final String label;

    public FieldInfo(int wireType, Descriptor descriptor, String label) {
        this.wireType = (byte) wireType;
        this.descriptor = descriptor;
        this.label = label;
    }
}
