/*
 * Immutable key and value string pair, with a shared ByteCodec built from code 4.
 */
package unnamed;

public final class TextPair {
    public static final ByteCodec DEFAULT;
    public final String key;
    public final String value;

    static {
        DEFAULT = new ByteCodec((byte) 4);
    }

    public TextPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
