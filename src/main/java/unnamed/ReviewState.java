package unnamed;

/** A card's place in the spaced-repetition boxes: box 1 to 5, last review and due time in epoch seconds. */
public final class ReviewState {
    public final int box;
    public final double lastReviewed;
    public final double due;

    public ReviewState(int box, double lastReviewed, double due) {
        this.box = box;
        this.lastReviewed = lastReviewed;
        this.due = due;
    }
}
