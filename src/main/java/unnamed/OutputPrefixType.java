/*
 * Defines four named constant instances, TINK, CRUNCHY, LEGACY and NO_PREFIX, created once when
 * the class loads; toString returns the name each was built with, and the public constructor
 * allows further instances.
 */
package unnamed;

public final class OutputPrefixType {
    public static final OutputPrefixType CRUNCHY;
    public static final OutputPrefixType LEGACY;
    public static final OutputPrefixType NO_PREFIX;
    public static final OutputPrefixType TINK;
    public final String name;

    static {
        TINK = new OutputPrefixType("TINK");
        CRUNCHY = new OutputPrefixType("CRUNCHY");
        LEGACY = new OutputPrefixType("LEGACY");
        NO_PREFIX = new OutputPrefixType("NO_PREFIX");
    }

    public OutputPrefixType(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
