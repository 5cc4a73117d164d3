/*
 * Stateless ConfigKey singleton. equals depends only on the type and on fixed areEqual(null, null)
 * checks, never on instance fields.
 */
package unnamed;

import java.util.Arrays;

public final class AlwaysEqualKey implements ConfigKey {
    public static final AlwaysEqualKey INSTANCE=new AlwaysEqualKey();

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AlwaysEqualKey)) return false;
        if (!EqualityUtil.areEqual(null, null)) return false;
        if (!EqualityUtil.areEqual(null, null)) return false;
        if (!EqualityUtil.areEqual(null, null)) return false;
        if (!EqualityUtil.areEqual(null, null)) return false;
        if (!EqualityUtil.areEqual(null, null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes a fixed array, so every instance has the same hash code and all of them work as
        // one map key.
        return Arrays.hashCode(new Object[] {
                Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
