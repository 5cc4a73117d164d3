/*
 * Type adapter between JSON string tokens and StringBuffer; a null buffer is written as a null
 * value.
 */
package unnamed;

import java.io.IOException;

public class StringBufferAdapter extends TypeAdapter {
   @Override
   public final Object read(JsonReader reader) {
      // When peek reports 9, the token is consumed with nextNull and null is returned; any other
      // token is read as a string.
      if(reader.peek() == 9) {
         reader.nextNull();
         return null;
      } else {
         return new StringBuffer(reader.nextString());
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      StringBuffer buffer = (StringBuffer)value;
      String text;
      if(buffer == null) {
         text = null;
      } else {
         text = buffer.toString();
      }

      writer.value(text);
   }
}
