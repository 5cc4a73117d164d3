package unnamed;

/**
 * One verb of a list: its row position, id, text in the app's language and translation. The
 * search fallback also keeps one entry per searchable form of a verb.
 */
public final class VerbEntry {
    public final int position;
    public final long id;
    public final String language;
    public final String localised;
    public final String form;

    public VerbEntry(int position, long id, String language, String localised) {
        this.position = position;
        this.id = id;
        this.language = language;
        this.localised = localised;
        this.form = language;
    }

    public VerbEntry(String form, long id) {
        this(-1, id, form, null);
    }
}
