package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared helpers and abstract callbacks for event handlers. The static utilities keep no state;
 * the compare-and-set methods lock on the holder they are given.
 */
public abstract class AbstractEventHandler {
    /**
     * Null gives "". Curly apostrophes become straight ones, and every run of whitespace becomes
     * one space. For example, "  a \t b " gives "a b".
     */
    public static String collapseWhitespace(String str) {
        if (str == null) {
            return "";
        }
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

    /**
     * Lowercase with diacritics removed, using Locale.ROOT so the device locale cannot change case
     * mapping. "Ñandú" gives "nandu".
     */
    public static String stripAccents(String str) {
        if (str == null) {
            return "";
        }
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{Mn}+", "").toLowerCase(Locale.ROOT);
    }

    /**
     * Splits each word after every apostrophe, keeping the apostrophe on the left piece. "l'agua"
     * gives "l'" and "agua".
     */
    public static ArrayList splitOnApostrophes(String str) {
        ArrayList arrayList = new ArrayList<>();
        String collapseWhitespace = collapseWhitespace(str);
        if (!collapseWhitespace.isEmpty()) {
            for (String str3 : collapseWhitespace.split(" ")) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < str3.length(); i++) {
                    char charAt = str3.charAt(i);
                    sb.append(charAt);
                    if (charAt == '\'') {
                        arrayList.add(sb.toString());
                        sb.setLength(0);
                    }
                }
                if (sb.length() > 0) {
                    arrayList.add(sb.toString());
                }
            }
        }
        return arrayList;
    }
}
