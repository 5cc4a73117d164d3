package unnamed;

/** Ad pacing: whether an ad decision allows one at a time, or a given time ahead of it. */
public final class MarginLayoutHelper {
    public static boolean isDue(long notBefore, long now, long aheadMs) {
        return notBefore != Long.MAX_VALUE && now + aheadMs >= notBefore;
    }
}
