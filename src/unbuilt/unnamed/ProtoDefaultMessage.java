package unnamed;

public final class ProtoDefaultMessage extends ProtoLiteMessage {

    private static final ProtoDefaultMessage DEFAULT_INSTANCE = new ProtoDefaultMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(ProtoDefaultMessage.class, ProtoDefaultMessage.DEFAULT_INSTANCE);
    }

    public static ProtoDefaultMessage getDefaultInstance() {
        return ProtoDefaultMessage.DEFAULT_INSTANCE;
    }

    // Answers the message runtime's requests, selected by operation number.
    @Override
    public final Object dispatchMethod(int method) {
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return ProtoDefaultMessage.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(ProtoDefaultMessage.DEFAULT_INSTANCE);
                }
                return new ProtoDefaultMessage();
            }
            return new RawMessageInfo2(ProtoDefaultMessage.DEFAULT_INSTANCE, "\u0004\0", null);
        }
        return (byte) 1;
    }

}
