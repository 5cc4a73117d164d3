/*
 * Message class with three enum-coded int fields, kind, mode and level, each paired with its
 * verifier from EnumVerifiers in the message info. As in ConfigMessage2, q returns a new instance,
 * a builder, the message info, the default instance or a lazily built shared parser, depending on
 * its one-based argument. The getters turn stored numbers into values that start at 1 and map
 * unmatched numbers to 1, so none of them returns 0.
 */
package unnamed;

public final class PreferenceMessage extends GeneratedMessageLite {
    private static final PreferenceMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private int kind;
    private int mode;
    private int level;

    static {
        PreferenceMessage defaultInstance = new PreferenceMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.m(PreferenceMessage.class, defaultInstance);
    }

    public PreferenceMessage() {
    }

    @Override
    public final Object q(int i) {
        // q(2) and values outside 1..7 are not handled and throw NullPointerException through
        // throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.KIND_VERIFIER, "", EnumVerifiers.MODE_VERIFIER, "", EnumVerifiers.LEVEL_VERIFIER});
            case 3:
                return new PreferenceMessage();
            case 4:
                return new PreferenceMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (PreferenceMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new ParserWrapper(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final int getKind() {
        int t = ConjugationArgsBuilder.fromNumber(this.kind);
        // A 0 from fromNumber is replaced by 1, so getKind never returns 0.
        if (t == 0) {
            return 1;
        }
        return t;
    }

    public final int getMode() {
        int i;
        int i2 = this.mode;
        // Shifts the stored number up by one: 0 gives 1, 1 gives 2 and 2 gives 3. Any other
        // number, such as 7, first becomes 0 and is then returned as 1.
        if (i2 == 0) {
            i = 1;
        } else if (i2 != 1) {
            i = i2 != 2 ? 0 : 3;
        } else {
            i = 2;
        }
        if (i == 0) {
            return 1;
        }
        return i;
    }

    public final int getLevel() {
        int i;
        int i2 = this.level;
        // Same mapping as getMode: a stored 2 returns 3, and a stored 5 returns 1.
        if (i2 == 0) {
            i = 1;
        } else if (i2 != 1) {
            i = i2 != 2 ? 0 : 3;
        } else {
            i = 2;
        }
        if (i == 0) {
            return 1;
        }
        return i;
    }
}
