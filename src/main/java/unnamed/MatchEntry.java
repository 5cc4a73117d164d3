package unnamed;

/** The best conjugated form of one verb that matched a search; rank 0 is the closest. */
public final class MatchEntry {
    public final long verbId;
    public final long conjugationId;
    public final int rank;

    public MatchEntry(long verbId, long conjugationId, int rank) {
        this.verbId = verbId;
        this.conjugationId = conjugationId;
        this.rank = rank;
    }
}
