/*
 * Holds parallel arrays of tags and values plus a mutable flag; EMPTY is a shared instance with no
 * entries.
 */
package unnamed;

public final class UnknownFields {

    public static final UnknownFields EMPTY = new UnknownFields(new int[0], new Object[0],
            false);
    public final int[] tags;
    public final Object[] values;
    public int memoizedSize = -1;
    public boolean mutable;

    public UnknownFields(int[] tags, Object[] values, boolean mutable) {
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Any two UnknownFields compare equal whatever they contain, so hashCode returns one constant
     * to stay consistent with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return !(obj instanceof UnknownFields) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 506991;
    }
}
