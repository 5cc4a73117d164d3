package unnamed;

import java.util.ArrayList;

/** The tenses practice offers, in the order of their conjugation_type_id: those with a form per person. */
public final class TenseRegistry {
    public static final ArrayList<TenseEntry> entries = new ArrayList<>();
    /** Every tense the tense guide knows: the practice ones, then the gerund and the participle. */
    public static final ArrayList<TenseEntry> tenses = new ArrayList<>();

    static {
        // 18 and 21 are the -se twins of 17 and 20; 23 and 24 (gerund, participle) have no persons.
        for (int id = 1; id <= 20; id++) {
            TenseEntry entry = TenseIndexer.findTense(String.valueOf(id));
            if (entry != null && id != 18) {
                entries.add(entry);
            }
        }
        tenses.addAll(entries);
        tenses.add(TenseIndexer.findTense("23"));
        tenses.add(TenseIndexer.findTense("24"));
    }
}
