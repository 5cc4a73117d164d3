/*
 * Returns a new Set of int arrays made by ViewUtils.createIntArraySet.
 */
package unnamed;

import java.util.Set;

public abstract class SetFactory
{
    public static Set<int[]> newIntArraySet() {
        return ViewUtils.createIntArraySet();
    }
}
