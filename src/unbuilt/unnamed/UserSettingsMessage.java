/*
 * Message with name, enabled, value and timestamp fields; its default instance is created and
 * registered when the class loads, and builder() starts from it. Each setter also sets its own
 * presence bit in bitField0: 1 for name, 2 for enabled, 4 for value and 8 for timestamp. Setting
 * the name and the timestamp therefore leaves the field at 9. dynamicMethod answers numbered
 * requests: 1 returns the byte 1, 3 schema info, 4 a new message, 5 a builder, 6 the default
 * instance and 7 the shared parser. Any other number throws a NullPointerException.
 */
package unnamed;

public final class UserSettingsMessage extends DelegateOwner {
    private static final UserSettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int bitField0;
    private boolean enabled;
    private long timestamp;
    private String name_ = "";
    private String value_ = "";

    static {
        UserSettingsMessage userSettingsMessage = new UserSettingsMessage();
        DEFAULT_INSTANCE = userSettingsMessage;
        DelegateOwner.registerDefaultInstance(UserSettingsMessage.class, userSettingsMessage);
    }

    public static UserSettingsBuilder builder() {
        return (UserSettingsBuilder) DEFAULT_INSTANCE.newBuilder();
    }

    public final void setName(String str) {
        this.bitField0 |= 1;
        this.name_ = str;
    }

    public final void enable() {
        this.bitField0 |= 2;
        // This only ever sets true; nothing here clears the flag or its bit.
        this.enabled = true;
    }

    public final void setValue(String str) {
        this.bitField0 |= 4;
        this.value_ = str;
    }

    public final void setTimestamp(long j) {
        this.bitField0 |= 8;
        this.timestamp = j;
    }

    @Override // unnamed.DelegateOwner
    public final Object dynamicMethod(int i) {
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new UserSettingsMessage();
            }
            if (ordinal == 4) {
                return new UserSettingsBuilder(DEFAULT_INSTANCE);
            }
            if (ordinal != 5) {
                if (ordinal != 6) {
                    throw null;
                }
                // The volatile field is read once without the lock and again inside it, so at most
                // one ParserWrapper is stored even when threads race.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (UserSettingsMessage.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new ParserWrapper(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            return DEFAULT_INSTANCE;
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
    }
}
