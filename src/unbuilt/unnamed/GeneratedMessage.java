/*
 * Message class tied to MessageBase through one default instance, which the static block
 * registers. dynamicMethod answers numbered operation codes with a flag byte, schema info, a new
 * instance, a builder, the default instance or a lazily created shared parser. The fields start at
 * empty defaults.
 */
package unnamed;

public final class GeneratedMessage extends MessageBase {
  /**
   * Volatile so that double-checked creation publishes a fully built parser to other threads.
   */
  private static volatile MessageParser PARSER;
  /**
   * Declared before the static block, so it is already built when registered.
   */
  private static final GeneratedMessage DEFAULT_INSTANCE = new GeneratedMessage();
  private int bitField0;
  private boolean active_;
  private ChildType child_;
  private boolean flagZero_;
  private boolean flagSet_;
  private NestedType nested_;
  private ByteData data_ = ByteData.EMPTY;
  private String name_ = "";
  private RepeatedField entries_ = ArrayRepeatedField.EMPTY;
  private RepeatedField items_ = entries_;
  private RepeatedInts enums_ = ArrayRepeatedInts.EMPTY;

  static {
    MessageBase.registerDefaultInstance(GeneratedMessage.class, DEFAULT_INSTANCE);
  }

  public static GeneratedMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /** Returns the object for the given operation code. */
  @Override
  public final Object dynamicMethod(int method) {
    // Codes are shifted by one: 1 gives byte 1, 3 schema info, 4 a new message, 5 a builder, 6 the
    // default instance and 7 the parser; 2 and any other code reach default, where throw null
    // raises NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", "", "", "", "", "", "", EnumVerifier.INSTANCE, "", "", "", ""};
        GeneratedMessage defaultInstance = DEFAULT_INSTANCE;
        return new SchemaInfo(defaultInstance,
            "",
            objects);
      }
      case 3:
        return new GeneratedMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // Read the volatile field once; the lock is taken only while it is null, and the re-check
        // inside ensures a single parser is created.
        MessageParser parser = PARSER;
        if (parser == null) {
          MessageParser created;
          synchronized (GeneratedMessage.class) {
            created = PARSER;
            if (created == null) {
              created = new DefaultInstanceWrapper(DEFAULT_INSTANCE);
              PARSER = created;
            }
          }
          return created;
        }
        return parser;
      }
      default:
        throw null;
    }
  }
}
