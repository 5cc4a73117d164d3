package unnamed;

/** One row of a conjugations page: a tense header, a form, the verb details or an ad slot. */
public abstract class ConjugationRow {
}
