/*
 * Holds one int constant, NONE, which the static initializer sets to zero.
 */
package unnamed;

public abstract class Defaults {
    public static final int NONE;

    static {
        NONE = 0;
        Defaults.class.getClassLoader();
    }
}
