/*
 * Supplies a message class with one shared default instance, registered with GeneratedMessageBase
 * when the class loads. dynamicMethod answers the base class's requests by number, returning a
 * marker, message info, a new instance, a builder or that default.
 */
package unnamed;

public final class GeneratedProto extends GeneratedMessageBase {
    private static final GeneratedProto DEFAULT_INSTANCE = new GeneratedProto();
    private int zzd;
    private SubMessage zze;
    private BytesValue zzf;
    private String zzg = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(GeneratedProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // After subtracting one: 0 returns byte 1, 2 message info, 3 a fresh instance, 4 a builder
        // on the default, and 5 the default itself.
        int methodToInvoke8 = methodToInvoke - 1;
        if (methodToInvoke8 == 0) {
            return (byte) 1;
        }
        if (methodToInvoke8 != 2) {
            if (methodToInvoke8 != 3) {
                if (methodToInvoke8 != 4) {
                    if (methodToInvoke8 != 5) {
                        // Any other request ends here; throw null raises a NullPointerException.
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            return new GeneratedProto();
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
    }
}
