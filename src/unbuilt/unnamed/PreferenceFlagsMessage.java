/*
 * Protobuf-lite style message with one int field and a presence bit field; its default instance is
 * registered when the class loads.
 */
package unnamed;

public final class PreferenceFlagsMessage extends GeneratedMessageLite {
    private static final PreferenceFlagsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int flags;

    static {
        PreferenceFlagsMessage message = new PreferenceFlagsMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(PreferenceFlagsMessage.class, message);
    }

    @Override
    public final Object dynamicMethod(int ordinal) {
        // Ordinal 1 gives the byte 1, 3 the message info, 4 a new instance, 5 a builder on the
        // default instance and 6 the default instance; any other ordinal throws
        // NullPointerException.
        int subtype = ordinal - 1;
        if (subtype != 0) {
            if (subtype != 2) {
                if (subtype != 3) {
                    if (subtype != 4) {
                        if (subtype != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new PreferenceFlagsMessage();
            }
            Object[] objects = {"", "", ProtoFieldTypes.INT32};
            PreferenceFlagsMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
