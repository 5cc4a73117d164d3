package unnamed;

/** The header of one tense; tenseName is its label in the chosen label style. */
public final class HeaderRow extends ConjugationRow {
    public final String tenseName;

    public HeaderRow(String tenseName) {
        this.tenseName = tenseName;
    }
}
