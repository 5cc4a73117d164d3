package unnamed;

/** What the import from the pro app brought in: favourites, history entries, practice entries. */
public final class Result {
    public final int favourites;
    public final int history;
    public final int practice;

    public Result(int favourites, int history, int practice) {
        this.favourites = favourites;
        this.history = history;
        this.practice = practice;
    }
}
