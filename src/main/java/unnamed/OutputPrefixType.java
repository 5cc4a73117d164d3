package unnamed;

public final class OutputPrefixType {
    public static final OutputPrefixType CRUNCHY;
    public static final OutputPrefixType LEGACY;
    public static final OutputPrefixType NO_PREFIX;
    public static final OutputPrefixType TINK;
    public final String name;

    static {
        OutputPrefixType outputPrefixType = new OutputPrefixType("TINK");
        TINK = outputPrefixType;
        OutputPrefixType outputPrefixType2 = new OutputPrefixType("CRUNCHY");
        CRUNCHY = outputPrefixType2;
        OutputPrefixType outputPrefixType3 = new OutputPrefixType("LEGACY");
        LEGACY = outputPrefixType3;
        OutputPrefixType outputPrefixType4 = new OutputPrefixType("NO_PREFIX");
        NO_PREFIX = outputPrefixType4;
    }

    public OutputPrefixType(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
