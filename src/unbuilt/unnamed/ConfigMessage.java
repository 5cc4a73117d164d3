/*
 * Message type whose shared default instance is created and registered in the static block, and
 * whose invokeMethod answers numbered requests for that default, new instances, builders and
 * schema data.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageBase {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bits;
    private boolean flagA;
    private boolean flagB;
    @Override
    public final Object invokeMethod(int i) {
        // The request code is shifted down by one: codes 1, 3, 4, 5 and 6 return values, and code
        // 2 or any unknown code throws NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", ""};
                return new rh4(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
    static {
        // The registration runs once, when the class is initialized, so the registered default and
        // DEFAULT_INSTANCE are the same object.
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        GeneratedMessageBase.registerDefault(ConfigMessage.class, configMessage);
    }
}
