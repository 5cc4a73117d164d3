/*
 * Protobuf-lite style message with three ints and two strings; each setter records presence in
 * bitField0, either before or after storing its value. The static setters take the message to
 * change, and newBuilder builds on the default instance registered when the class loads.
 */
package unnamed;

public final class UserSettingsMessage2 extends GeneratedMessageLite {
    private static final UserSettingsMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private int code;
    private int level;
    private int mode;
    private String subtitle = "";
    private String title = "";

    static {
        UserSettingsMessage2 message = new UserSettingsMessage2();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(UserSettingsMessage2.class, message);
    }

    public static void setSubtitle(UserSettingsMessage2 message, String value) {
        // Presence bits are code 1, title 2, mode 4, subtitle 8 and level 0x10; setting title and
        // level gives 2 | 16 = 18.
        message.bitField0 |= 8;
        message.subtitle = value;
    }

    public static void setTitle(UserSettingsMessage2 message, String value) {
        // getClass rejects a null title with NullPointerException; setSubtitle has no such check.
        value.getClass();
        message.bitField0 |= 2;
        message.title = value;
    }

    public static void setLevel(UserSettingsMessage2 message, int value) {
        message.bitField0 |= 0x10;
        message.level = value;
    }

    public static void setMode(UserSettingsMessage2 message, int value) {
        // The stored mode is the result of EnumConverter.fromNumber, not the raw value.
        message.mode = EnumConverter.fromNumber(value);
        message.bitField0 |= 4;
    }

    public static void setCode(UserSettingsMessage2 message, int value) {
        message.bitField0 |= 1;
        message.code = value;
    }

    public static UserSettingsMessage2Builder newBuilder() {
        return (UserSettingsMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int ordinal) {
        // Ordinal 1 gives the byte 1, 3 the message info, 4 a new instance, 5 a builder and 6 the
        // default instance; other ordinals throw NullPointerException.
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
                    return new UserSettingsMessage2Builder(DEFAULT_INSTANCE);
                }
                return new UserSettingsMessage2();
            }
            Object[] objects = {"", "", "", "", ProtoFieldTypes.ENUM, "", ""};
            UserSettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
