package unnamed;

import java.util.ArrayList;

/** One TenseEntry per tense (conjugation_type_id 1 to 24; the -se ids are the entries' alternates). */
public final class TenseRegistry {
    public static final ArrayList<TenseEntry> tenses = new ArrayList<>();

    static {
        for (int id = 1; id <= 24; id++) {
            TenseEntry tense = TenseIndexer.findTense(String.valueOf(id));
            if (tense != null && id != 18 && id != 21) {
                tenses.add(tense);
            }
        }
    }
}
