package unnamed;

/** One form of a tense: the pronoun it goes with (first of the listed alternatives) and the form. */
public final class ConjugatedForm {
    public final String pronoun;
    public final String form;
    /** The pronoun as listed, with its alternatives ("él/ella/usted"). */
    public final String label;
    public final String sample;
    public final String sampleTranslation;

    public ConjugatedForm(String pronoun, String form, String label, String sample, String sampleTranslation) {
        this.pronoun = pronoun;
        this.form = form;
        this.label = label;
        this.sample = sample;
        this.sampleTranslation = sampleTranslation;
    }
}
