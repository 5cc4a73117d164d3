package unnamed;

/** A tense row of the tenses list: its label, its tense key and whether the tense is shown. */
public final class TenseItem implements ListRow {
    public final String label;
    public final String key;
    public boolean enabled;

    public TenseItem(String label, String key, boolean enabled) {
        this.label = label;
        this.key = key;
        this.enabled = enabled;
    }
}
