package unnamed;

/**
 * One conjugated form: its pronoun, the form, the conjugation_type_id of its tense and the
 * irregular letters as "start-end" ranges into the form.
 */
public final class FormRow extends ConjugationRow {
    public final int pronounId;
    public String pronoun;
    public String form;
    public final String tenseName;
    public String irregularRanges;

    public FormRow(int pronounId, String pronoun, String form, String tenseName) {
        this.pronounId = pronounId;
        this.pronoun = pronoun;
        this.form = form;
        this.tenseName = tenseName;
    }
}
