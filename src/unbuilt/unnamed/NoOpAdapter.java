/*
 * AdapterBase subclass that adds nothing and inherits all behavior.
 */
package unnamed;

public class NoOpAdapter extends AdapterBase {
}
