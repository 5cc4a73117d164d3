/*
 * A generated-style message holding a header, a payload and a flags field. Its static block
 * registers one shared default instance. dynamicMethod answers the base class's numbered queries.
 */
package unnamed;

public final class ProgressMessage extends GeneratedMessageBase {
    private static final ProgressMessage DEFAULT_INSTANCE;
    private int flags;
    private Header header_;
    private Payload payload_;

    static {
        ProgressMessage message = new ProgressMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessageBase.registerDefaultInstance(ProgressMessage.class, message);
    }

    @Override 
    public final Object dynamicMethod(int methodToInvoke) {
        // Subtracting 1 maps method numbers 1 to 6 onto cases 0 to 5. Number 1 returns the byte 1,
        // 3 returns message info, 4 a new instance, 5 a holder and 6 the default. Number 2 and any
        // other number throw NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object stateInfo[] = new Object[]{"", "", ""};
                ProgressMessage instance = DEFAULT_INSTANCE;
                return new RawMessageInfo(instance, "", stateInfo);
            case 3:
                return new ProgressMessage();
            case 4:
                return new DefaultInstanceHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
