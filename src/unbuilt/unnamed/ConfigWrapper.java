/*
 * MessageWrapper subclass that only forwards its message to the superclass constructor.
 */
package unnamed;

public final class ConfigWrapper extends MessageWrapper {
   public ConfigWrapper(MessageInstance message) {
      super(message);
   }
}
