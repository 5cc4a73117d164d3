package unnamed;

/** One verb row of a widget: the verb, its translation, its id and whether it is a favourite. */
public final class VerbSuggestion {
    public final long id;
    public final String verb;
    public final String translation;
    public final boolean favourite;

    public VerbSuggestion(long id, String verb, String translation, boolean favourite) {
        this.id = id;
        this.verb = verb;
        this.translation = translation;
        this.favourite = favourite;
    }
}
