/*
 * Protobuf-lite style message with a name, a description and a value field whose kind is tracked
 * separately. A single default instance is created and registered when the class loads, and
 * dynamicMethod answers the runtime's numbered requests.
 */
package unnamed;

public final class ConfigProtoMessage
extends GeneratedMessageBase {
    private static final ConfigProtoMessage DEFAULT_INSTANCE = new ConfigProtoMessage();
    private int bitField;
    private Object value_;
    private int valueCase_ = 0;
    private String name_ = "";
    private String description_ = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Each request number is lowered by one before matching; e.g. request 1 hits case 0 and
        // returns the byte 1, request 5 builds a new builder, and request 6 hits case 5 and
        // returns the default instance.
        switch (method - 1) {
            default: {
                // Request numbers outside the handled cases throw a NullPointerException, since
                // throwing null does that.
                throw null;
            }
            case 4: {
                return new ConfigProtoBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new ConfigProtoMessage();
            }
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 0: {
                return (byte)1;
            }
            case 5: 
        }
        return DEFAULT_INSTANCE;
    }
}
