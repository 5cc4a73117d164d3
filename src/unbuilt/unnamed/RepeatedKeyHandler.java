/*
 * Feeds every value of a repeatable property to a key-value visitor; a handler built with kind 0
 * does nothing.
 */
package unnamed;

import java.util.Iterator;

public final class RepeatedKeyHandler {
   public final byte kind;

   public RepeatedKeyHandler(byte kind) {
      this.kind = kind;
   }

   private final void processEmpty(NamedProperty prop, Iterator iter, KeyValueVisitor visitor) {

   }

   public final void process(NamedProperty prop, Iterator iter, KeyValueVisitor visitor) {
      switch(this.kind) {
      case 0:
         break;
      default:
         // Only optional properties are accepted; anything else goes to Check.fail.
         if (prop.optional) {
            // Single-valued properties, and protocol versions 20 and below, use the property's own
            // visitAll. From version 21, a multiple-valued property has each value visited under
            // the same identifier key.
            if (!prop.multiple || ((ProtocolSettings) ProtocolSettings.current.get()).version <= 20) {
               prop.visitAll(iter, visitor);
               return;
            }

            while(iter.hasNext()) {
               String key = prop.identifier;
               Object o = iter.next();
               visitor.visit(o, key);
            }

            return;
         }

         Check.fail("non repeating key");
      }

   }
}
