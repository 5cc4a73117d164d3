/*
 * Holds a message's default instance, info string and object table, decodes an int of flags from
 * the front of the info string, and reads the syntax kind from two of those bits.
 */
package unnamed;

public final class RawMessageInfo2 {
  public final ByteArraySerializable messageInfo;
  public final String info;
  public final Object[] objects;
  public final int value;

  public RawMessageInfo2(ByteArraySerializable messageInfo, String info, Object[] objects) {
    this.messageInfo = messageInfo;
    this.info = info;
    this.objects = objects;
    // The leading chars hold the flags, 13 bits per char while at or above the surrogate start.
    char charAt = info.charAt(0);
    if (charAt < 55296) {
      this.value = charAt;
      return;
    }
    int bits = charAt & 8191;
    int shift = 13;
    int index = 1;
    while (true) {
      int nextIndex = index + 1;
      char next = info.charAt(index);
      if (next >= 55296) {
        bits |= (next & 8191) << shift;
        shift += 13;
        index = nextIndex;
      } else {
        // Example: chars 0xE001 then 0x0002 give bits 1, then 1 | (2 << 13) = 16385.
        this.value = bits | (next << shift);
        return;
      }
    }
  }

  public final int getSyntax() {
    // Bit 1 set gives 1, else bit 4 set gives 3, else 2.
    int i = this.value & 1;
    if (i != 0) {
      return 1;
    }
    if ((this.value & 4) == 4) {
      return 3;
    }
    return 2;
  }
}
