package unnamed;

/** One tense: its conjugation_type_id, the id of its other form (-ra / -se), its key and its page. */
public final class TenseEntry {
    public final String typeId;
    public final String altTypeId;
    public final String name;
    public final int page;

    public TenseEntry(String typeId, String altTypeId, String name, int page) {
        this.typeId = typeId;
        this.altTypeId = altTypeId;
        this.name = name;
        this.page = page;
    }
}
