/*
 * Message class whose dispatch returns a value for each operation code. Its three fields start
 * unset, and the default instance is registered when the class loads.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase {
    private static final ProtoRecord defaultInstance;
    // Field names are read reflectively by the message schema.
    private int zzd;
    private SettingsMessage zze;
    private ItemsMessage zzf;

    static {
        // The default instance is stored and registered before any dispatch can return it.
        ProtoRecord.registerDefaultInstance(ProtoRecord.class, defaultInstance = new ProtoRecord());
    }

    @Override
    public Object dispatch(final int n) {
        // Cases go by n - 1: n=1 returns byte 1, n=3 the schema info, n=4 a new instance, n=5 a
        // DefaultInstanceHolder, n=6 the default instance; any other n, including 2, throws
        // NullPointerException via throw null.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return ProtoRecord.defaultInstance;
            }
            case 4: {
                return new DefaultInstanceHolder(ProtoRecord.defaultInstance);
            }
            case 3: {
                return new ProtoRecord();
            }
            case 2: {
                final Object[] array = new Object[3];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                return new RawMessageInfo(ProtoRecord.defaultInstance, "", array);
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}
