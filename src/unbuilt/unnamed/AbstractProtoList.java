/*
 * Random-access ProtoListBase that passes false as its mutability flag.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractProtoList extends ProtoListBase implements RandomAccess {
   protected AbstractProtoList() {
      super(false);
   }
}
