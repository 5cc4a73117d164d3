package unnamed;

/** One pass in a session's queue: the card's index in the deck and how many times it came back. */
public final class PracticeEntry {
    public final int index;
    public final int repeats;

    public PracticeEntry(int index, int repeats) {
        this.index = index;
        this.repeats = repeats;
    }
}
