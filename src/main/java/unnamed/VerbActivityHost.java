package unnamed;

/** An activity that opens a verb chosen in one of its lists (IndexActivity, ConjugationsActivity). */
public interface VerbActivityHost {
    void onVerbSelected(VerbEntry entry, boolean isFavourite);
}
