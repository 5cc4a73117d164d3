package unnamed;

/** The tab type a conjugation query was started for. */
public final class VerbState {
    public final String conjugationTypeName;

    public VerbState(String conjugationTypeName) {
        this.conjugationTypeName = conjugationTypeName;
    }
}
