/*
 * Lite protocol buffer message with a start time string, an enabled flag, a terms flag and a
 * count, whose presence bits in bitField0_ are 1, 2, 4 and 8. The runtime calls dynamicMethod with
 * an operation number to get the initialized marker, the field layout, a new instance, a builder,
 * the default instance or the parser.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageLite {
  private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
  /**
   * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
   * other threads.
   */
  private static volatile MessageParser PARSER;
  private int bitField0_;
  private int count_;
  private boolean enabled_;
  private String startTime_ = "";
  private boolean terms_;

  static {
    GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
  }

  // Dispatches on the requested message operation.
  @Override
  public final Object dynamicMethod(int i) {
    // After the shift, i = 1 gives the marker byte 1, 3 the layout, 4 a new message, 5 a builder,
    // 6 the default instance and 7 the parser; i = 2 and any other value reach throw null, which
    // raises a NullPointerException.
    int method = i - 1;
    if (method != 0) {
      if (method != 2) {
        if (method != 3) {
          if (method != 4) {
            if (method != 5) {
              if (method != 6) {
                throw null;
              } else if (PARSER == null) {
                synchronized (SettingsMessage.class) {
                  if (PARSER == null) {
                    PARSER = new ParserWrapper(DEFAULT_INSTANCE);
                  }
                }
                return PARSER;
              } else {
                return PARSER;
              }
            } else {
              return DEFAULT_INSTANCE;
            }
          } else {
            return new SettingsMessageBuilder(DEFAULT_INSTANCE);
          }
        } else {
          return new SettingsMessage();
        }
      } else {
        Object[] objects = new Object[5];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        objects[3] = "";
        objects[4] = "";
        return new RawMessageInfo(
            DEFAULT_INSTANCE, "", objects);
      }
    } else {
      return (byte) 1;
    }
  }

  public final String getStartTime() {
    return this.startTime_;
  }

  public final boolean hasEnabled() {
    return (2 & this.bitField0_) != 0;
  }

  public final boolean getEnabled() {
    return this.enabled_;
  }

  public final boolean hasTerms() {
    return (4 & this.bitField0_) != 0;
  }

  public final boolean getTerms() {
    return this.terms_;
  }

  public final boolean hasCount() {
    return (8 & this.bitField0_) != 0;
  }

  public final int getCount() {
    return this.count_;
  }

  public final void setStartTime(String str) {
    // getClass rejects null with a NullPointerException before bit 1 is set.
    str.getClass();
    this.bitField0_ |= 1;
    this.startTime_ = str;
  }
}
