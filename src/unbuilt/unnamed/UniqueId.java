/*
 * Builds identifier strings from the current time, a process-wide counter, the process id and a
 * session hash. The session hash is computed once, when the class initializes, and shared by every
 * id. toString returns the finished string.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class UniqueId {
   public static final String sessionId = Encoding.hash(UUID.randomUUID().toString() + System.currentTimeMillis());
   /**
    * Incremented for every id, but only its low 16 bits are used, so that part repeats after 65536
    * ids.
    */
   public static final AtomicLong counter = new AtomicLong(0L);
   public final String id;

   // Id is the hex of seconds, milliseconds, counter and pid, followed by a session prefix
   public UniqueId() {
      long millis = (new Date()).getTime();
      // Seconds are narrowed to an int, and milliseconds from 0 to 999 fill two bytes.
      long seconds = millis / 1000L;
      long milliseconds = millis % 1000L;
      ByteBuffer buffer = ByteBuffer.allocate(4);
      buffer.putInt((int)seconds);
      // ByteBuffer is big-endian by default, so setting the order after putInt changes no bytes
      // already written.
      buffer.order(ByteOrder.BIG_ENDIAN);
      ((Buffer)buffer).position(0);
      byte[] array = buffer.array();
      byte byte1 = array[0];
      byte byte2 = array[1];
      byte byte3 = array[2];
      byte byte4 = array[3];
      byte[] shortBytes = toShortBytes(milliseconds);
      byte byte5 = shortBytes[0];
      byte byte6 = shortBytes[1];
      shortBytes = toShortBytes(counter.incrementAndGet());
      byte byte7 = shortBytes[0];
      byte byte8 = shortBytes[1];
      int pid = android.os.Process.myPid();
      // Only the low 16 bits of the process id are kept.
      shortBytes = toShortBytes((Integer.valueOf(pid)).shortValue());
      byte byte9 = shortBytes[0];
      byte byte10 = shortBytes[1];
      Object[] parts = new Object[4];
      String hex = Encoding.toHex(new byte[] { byte1, byte2, byte3, byte4, byte5, byte6, byte7, byte8, byte9, byte10 });
      Locale locale = Locale.US;
      // The hex is cut at 12, 16 and 20 and rejoined in order. Then 12 characters of sessionId
      // follow, and the whole string is uppercased.
      parts[0] = hex.substring(0, 12);
      parts[1] = hex.substring(12, 16);
      parts[2] = hex.subSequence(16, 20);
      parts[3] = sessionId.substring(0, 12);
      this.id = String.format(locale, "%s%s%s%s", parts).toUpperCase(locale);
   }

   public static byte[] toShortBytes(long value) {
      ByteBuffer buffer = ByteBuffer.allocate(2);
      // Keeps the low 16 bits, high byte first: 1234 becomes 0x04D2, giving bytes 0x04 and 0xD2.
      buffer.putShort((short)((int)value));
      buffer.order(ByteOrder.BIG_ENDIAN);
      ((Buffer)buffer).position(0);
      return buffer.array();
   }

   @Override
   public final String toString() {
      return this.id;
   }
}
