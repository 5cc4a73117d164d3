package unnamed;

import java.util.List;

/**
 * The verbs whose conjugated forms matched a search, one entry each, and the projection columns
 * that show the matched form beside each verb row.
 */
public final class SearchMatches {
    public final List<MatchEntry> entries;

    public SearchMatches(List<MatchEntry> entries) {
        this.entries = entries;
    }

    /**
     * The SQL for one of the columns matched_form (pronoun and form), matched_tense (the
     * conjugation type id), matched_tense_form (the form) and matched_rank (99 for verbs without
     * a matched form), aliased to that name. It reads the matched row by its id, so it needs no
     * bind argument.
     */
    public String alias(String column) {
        if (entries.isEmpty()) {
            return ("matched_rank".equals(column) ? "99" : "NULL") + " AS " + column;
        }
        StringBuilder rowId = new StringBuilder("CASE verb._id");
        StringBuilder rank = new StringBuilder("CASE verb._id");
        for (MatchEntry entry : entries) {
            rowId.append(" WHEN ").append(entry.verbId).append(" THEN ").append(entry.conjugationId);
            rank.append(" WHEN ").append(entry.verbId).append(" THEN ").append(entry.rank);
        }
        rowId.append(" END");
        rank.append(" ELSE 99 END");
        String value;
        switch (column) {
            case "matched_form":
                value = "trim(coalesce(p.pronoun, '') || ' ' || c.verb)";
                break;
            case "matched_tense":
                value = "c.conjugation_type_id";
                break;
            case "matched_tense_form":
                value = "c.verb";
                break;
            default:
                return rank + " AS " + column;
        }
        return "(SELECT " + value + " FROM conjugation c LEFT OUTER JOIN pronoun p ON c.pronounid = p._id WHERE c._id = "
                + rowId + ") AS " + column;
    }
}
