package unnamed;

import java.io.Serializable;

/**
 * The verb details row: regularity, reflexive and stem change, each with whether it is known, and
 * the model verb and CEFR level loaded once in the background.
 */
public final class VerbDetails extends ConjugationRow implements Serializable {
    public final boolean regular;
    public final boolean reflexive;
    public final String stemChange;
    public final boolean regularityKnown;
    public final boolean reflexiveKnown;
    public final boolean stemChangeKnown;
    public long verbId = -1;
    public boolean patternRequested;
    public CefrInfo patternInfo;

    public VerbDetails(boolean regular, boolean reflexive, String stemChange, boolean regularityKnown,
            boolean reflexiveKnown, boolean stemChangeKnown) {
        this.regular = regular;
        this.reflexive = reflexive;
        this.stemChange = stemChange;
        this.regularityKnown = regularityKnown;
        this.reflexiveKnown = reflexiveKnown;
        this.stemChangeKnown = stemChangeKnown;
    }
}
