package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Text and SQL pieces of the verb search. */
public final class RegexConstants {
    /** Subject pronouns, Spanish then English, that a search may start with. */
    public static final String[] prefixes = {"yo ", "tú ", "tu ", "vos ", "él ", "el ", "ella ", "usted ",
            "nosotros ", "nosotras ", "vosotros ", "vosotras ", "ellos ", "ellas ", "ustedes ",
            "i ", "you ", "he ", "she ", "it ", "we ", "they "};

    /** Captures the column of each "column like ?" test of a selection. */
    public static final Pattern pattern = Pattern.compile("(\\w+) like \\?", Pattern.CASE_INSENSITIVE);

    /** The LIKE argument for a term: anywhere in the text, or only at its start. */
    public static String likePattern(String term, boolean startOnly) {
        return startOnly ? term + "%" : "%" + term + "%";
    }

    /**
     * With startOnly, the columns other than the direct ones match the argument at the start of
     * any word (a translation such as "to speak" matches "speak%"); the placeholders stay as they
     * are. Without startOnly the clause is returned unchanged.
     */
    public static String columnMatchClause(String clause, boolean startOnly, String... directColumns) {
        if (!startOnly) {
            return clause;
        }
        List<String> direct = Arrays.asList(directColumns);
        Matcher matcher = pattern.matcher(clause);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String column = matcher.group(1);
            String replacement = direct.contains(column) ? matcher.group() : "(' ' || " + column + ") like '% ' || ?";
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * An SQL test that any of the columns holds the quoted term: as a whole word (commas and
     * semicolons count as spaces), or anywhere.
     */
    public static String wordMatchClause(List<String> columns, String quotedTerm, boolean wholeWord) {
        List<String> tests = new ArrayList<>();
        for (String column : columns) {
            tests.add(wholeWord
                    ? "(' ' || replace(replace(" + column + ", ',', ' '), ';', ' ') || ' ') LIKE '% ' || " + quotedTerm + " || ' %'"
                    : column + " LIKE '%' || " + quotedTerm + " || '%'");
        }
        return "(" + String.join(" OR ", tests) + ")";
    }
}
