/*
 * Holds DEFAULT_CODEC; its static block reads Registry.INSTANCE, which initializes the Registry
 * class first.
 */
package unnamed;

public abstract class ProtoDescriptors {
    public static final Codec DEFAULT_CODEC = new Codec((byte) 13);

    static {
        Registry registry = Registry.INSTANCE;
    }
}
