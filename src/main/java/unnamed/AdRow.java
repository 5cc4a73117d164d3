package unnamed;

/** A native ad slot between tenses. */
public final class AdRow extends ConjugationRow {
}
