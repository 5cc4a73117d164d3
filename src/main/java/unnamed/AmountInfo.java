/*
 * Exposes an int amount and a type string through two getters.
 */
package unnamed;

public interface AmountInfo {
    int getAmount();

    String getType();
}
