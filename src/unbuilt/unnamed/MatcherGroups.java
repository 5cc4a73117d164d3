/*
 * Presents the capture groups of a java.util.regex.Matcher as a read-only collection, with the
 * matcher held in the first field of a RetryScheduler. Size, lookup and iteration all read that
 * matcher directly, so results follow its current match state.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class MatcherGroups extends BaseCollection {
    public final RetryScheduler matcher;

    public MatcherGroups(RetryScheduler matcher) {
        this.matcher = matcher;
    }

    @Override
    public final int getSize() {
        // Group 0, the whole match, is included, so size is groupCount() plus one.
        return ((Matcher) this.matcher.first).groupCount() + 1;
    }

    /**
     * Returns null when the range's first value is negative, which is how a group that took no
     * part in the match shows up.
     */
    public final MatchedGroup group(int i) {
        Matcher matcher2 = (Matcher) this.matcher.first;
        IndexRange range = Ranges.until(matcher2.start(i), matcher2.end(i));
        if (range.first >= 0) {
            return new MatchedGroup(Objects.requireNonNull(matcher2.group(i)), range);
        }
        return null;
    }

    @Override
    public final boolean contains(Object obj) {
        // A null argument falls through to the superclass check; any other non-MatchedGroup is
        // rejected at once.
        if (obj == null ? false : !(obj instanceof MatchedGroup)) {
            return false;
        }
        return super.contains((MatchedGroup) obj);
    }

    @Override
    public final boolean isEmpty() {
        // Never empty, since group 0 is always present.
        return false;
    }

    @Override
    public final Iterator iterator() {
        // Indices run from 0 to size minus one in steps of one, then are mapped lazily through a
        // MappingFunction over this collection.
        IndexRange range = new IndexRange(0, getSize() - 1, 1);
        IterableSequence indices = new IterableSequence(range, (byte) 0);
        MappingFunction toGroup = new MappingFunction(this, (byte) 2);
        MappedSequence groups = new MappedSequence(indices, toGroup);
        return new MappedIterator(groups);
    }
}
