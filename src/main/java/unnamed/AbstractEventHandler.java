/*
 * Normalizes text for comparison and display. collapseWhitespace folds whitespace runs and curly
 * apostrophes, and stripAccents removes combining marks and lowercases. The two splitters run
 * collapseWhitespace first, then break a string into apostrophe pieces or expand a comma list of
 * slash alternatives into distinct phrases. formatTenseName shrinks the second line of a two-line
 * label. The helpers keep no state; null input gives an empty string or list, except
 * formatTenseName, which returns null unchanged.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public abstract class AbstractEventHandler {
    public static String collapseWhitespace(String str) {
        if (str == null) {
            return "";
        }
        // U+2019 becomes a plain apostrophe first, so both forms compare equal and the apostrophe
        // splitter sees them; a blank input splits to one empty string, which the isEmpty check
        // skips, giving "".
        String[] words = str.replace('\u2019', '\'').trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(word);
            }
        }
        return sb.toString();
    }

    public static String stripAccents(String str) {
        if (str == null) {
            return "";
        }
        // NFD splits each accented letter into a base letter plus combining marks, which \p{Mn}
        // removes: "Ñandú" becomes "nandu". Locale.ROOT keeps the lowercasing independent of the
        // device locale.
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{Mn}+", "").toLowerCase(Locale.ROOT);
    }

    /**
     * A tense header label: with both names ("Present\nPresente"), the second line is smaller.
     */
    public static CharSequence formatTenseName(String label) {
        // A null label, or one with no newline, comes back as-is with no span.
        int newline = label == null ? -1 : label.indexOf('\n');
        if (newline < 0) {
            return label;
        }
        SpannableString text = new SpannableString(label);
        text.setSpan(new RelativeSizeSpan(0.8f), newline + 1, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static ArrayList splitOnApostrophes(String str) {
        ArrayList pieces = new ArrayList<>();
        String collapsed = collapseWhitespace(str);
        if (!collapsed.isEmpty()) {
            // Each apostrophe ends a piece and stays on its end, so "l'homme d'accord" gives
            // ["l'", "homme", "d'", "accord"].
            for (String word : collapsed.split(" ")) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    char c = word.charAt(i);
                    sb.append(c);
                    if (c == '\'') {
                        pieces.add(sb.toString());
                        sb.setLength(0);
                    }
                }
                if (sb.length() > 0) {
                    pieces.add(sb.toString());
                }
            }
        }
        return pieces;
    }

    public static ArrayList splitVariants(String str) {
        // The LinkedHashSet drops repeats across all parts while keeping first-seen order.
        Set linkedHashSet = new LinkedHashSet<>();
        if (str == null) {
            return new ArrayList<>();
        }
        String[] strArr = str.trim().split(",");
        for (String part : strArr) {
            // Parentheses are removed but their contents kept; an empty part or a bare "-" adds
            // nothing.
            String cleaned = collapseWhitespace(part.replace("(", "").replace(")", ""));
            if (!cleaned.isEmpty() && !cleaned.equals("-")) {
                // Expands slash-separated alternatives of each word into every combination
                ArrayList list = new ArrayList<>(Collections.singletonList(""));
                for (String word : cleaned.split(" ")) {
                    ArrayList expanded = new ArrayList<>();
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        Object o = list.get(i);
                        i++;
                        String prefix = (String) o;
                        // Each word multiplies the list: "a/b c" goes from [""] to ["a","b"] to
                        // ["a c","b c"]. Empty alternatives from doubled slashes are skipped, and
                        // a word made only of slashes empties the list, so that part adds nothing.
                        for (String alternative : word.split("/")) {
                            if (!alternative.isEmpty()) {
                                if (!prefix.isEmpty()) {
                                    alternative = StringUtils.concat(prefix, " ", alternative);
                                }
                                expanded.add(alternative);
                            }
                        }
                    }
                    list = expanded;
                }
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object o = list.get(i);
                    i++;
                    String variant = (String) o;
                    if (!variant.isEmpty()) {
                        linkedHashSet.add(variant);
                    }
                }
            }
        }
        return new ArrayList<>(linkedHashSet);
    }
}
