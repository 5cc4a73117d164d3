/*
 * Message type with three int fields. Its default instance is created and registered with
 * GeneratedMessageBase when the class loads. dynamicMethod answers numbered requests: 1 returns
 * the byte 1, 3 returns schema info built on the default instance, 4 a new instance, 5 a holder of
 * the default and 6 the default itself. The number 2 and any other number throw a
 * NullPointerException.
 */
package unnamed;

public final class EventMessage extends GeneratedMessageBase {
    private static final EventMessage DEFAULT_INSTANCE;
    private int eventId_;
    private int priority_;
    private int type_;

    static {
        EventMessage eventMessage = new EventMessage();
        DEFAULT_INSTANCE = eventMessage;
        GeneratedMessageBase.registerDefaultInstance(EventMessage.class, eventMessage);
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dynamicMethod(int i) {
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new EventMessage();
            }
            if (ordinal != 4) {
                if (ordinal != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            return new DefaultInstanceHolder(DEFAULT_INSTANCE);
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoVerifiers.typeVerifier, "", Singletons.enumVerifier});
    }
}
