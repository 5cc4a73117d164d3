/*
 * Holds a name and a value as two final strings.
 */
package unnamed;

public final class KeyValuePair {

    public final String name;
    public final String value;

    public KeyValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
