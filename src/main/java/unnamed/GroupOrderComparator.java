package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Orders item indices by the position of each item's key within the first group that lists it.
 * Keys found in no group sort last; equal positions fall back to index order.
 */
public final class GroupOrderComparator implements Comparator {
    public final List items;

    public final int[][] groups;

    public GroupOrderComparator(List items, int[][] groups) {
        this.items = items;
        this.groups = groups;
    }

    @Override
    public final int compare(Object first, Object second) {
        Integer aIndex = (Integer) first;
        Integer bIndex = (Integer) second;
        int aPosition = positionOf(((FormRow) items.get(aIndex)).pronounId);
        int bPosition = positionOf(((FormRow) items.get(bIndex)).pronounId);
        if (aPosition != bPosition) {
            return Integer.compare(aPosition, bPosition);
        }
        return Integer.compare(aIndex, bIndex);
    }

    private int positionOf(int key) {
        for (int g = 0; g < groups.length; g++) {
            int[] group = groups[g];
            for (int k = 0; k < group.length; k++) {
                if (group[k] == key) {
                    return k;
                }
            }
        }
        return Integer.MAX_VALUE;
    }
}
