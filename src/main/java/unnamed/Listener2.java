/*
 * Single-method callback, taking no arguments and returning nothing, to signal an event.
 */
package unnamed;

public interface Listener2 {
  void onEvent();
}
