package unnamed;

import java.util.Comparator;

/** Kind 5: orders close-match rows {id, score, length} by score, then length, then id. */
public final class SortComparator implements Comparator<long[]> {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(long[] first, long[] second) {
        for (int i : new int[]{1, 2, 0}) {
            int result = Long.compare(first[i], second[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
