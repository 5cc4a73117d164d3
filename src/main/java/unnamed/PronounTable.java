/*
 * Maps person numbers onto pronoun words for each language code, and uses that table to decide
 * whether a conjugated phrase passes a pronoun filter. The static block fills PRONOUNS through
 * addPronouns before any lookup. matchesPronounFilter takes the first meaningful word of a phrase,
 * maps it to a person for the target language and tests that person against the selected set.
 * getPronounOrder gives the person numbers in display order.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class PronounTable {
  /**
   * Maps a language code to an inner map from lower-case pronoun word to person number. Slash
   * forms such as il/elle are stored as whole tokens, so they match labels written that way.
   */
  public static final HashMap PRONOUNS = new HashMap();

  /**
   * A repeated word for the same language overwrites the earlier person. Each language has its own
   * inner map, so tu can map separately under fr, it and pt.
   */
  public static void addPronouns(String language, int person, String... words) {
    Map byWord = (Map)PRONOUNS.get(language);
    if(byWord == null) {
      byWord = new HashMap();
      PRONOUNS.put(language, byWord);
    }
    for(String word : words) {
      byWord.put(word, person);
    }
  }

  public static boolean matchesPronounFilter(String phrase, HashSet selectedPronouns, String targetLanguage) {
    Integer person = null;
    if (phrase != null) {
        boolean atStart = true;
        // Lower-cases with Locale.ROOT and splits on runs of whitespace. An empty phrase yields
        // one empty token, which the loop skips.
        String[] tokens = phrase.toLowerCase(Locale.ROOT).trim().split("\\s+");
        String pronoun = null;
        for (String token : tokens) {
            // Strips leading and trailing parentheses and commas, so "(je)," becomes "je".
            String cleaned = token.replaceAll("^[(),]+|[(),]+$", "");
            if (cleaned.isEmpty()) {
                continue;
            }
            // Only a first word can lose a qu' prefix, written with either a straight or a curly
            // apostrophe: "qu'il" becomes "il". After a conjunction, atStart is false and the
            // prefix is kept.
            if (atStart && (cleaned.startsWith("qu'") || cleaned.startsWith("qu\u2019"))) {
                cleaned = cleaned.substring(3);
            }
            // Conjunctions are skipped; the pronoun is the next word
            if (cleaned.equals("que") || cleaned.equals("che") || cleaned.equals("se") || cleaned.equals("quando")) {
                atStart = false;
                continue;
            }
            pronoun = cleaned;
            break;
        }
        if (pronoun != null && !pronoun.isEmpty()) {
            // Elided French j' forms count as first person, even though only je is in the table:
            // "j'ai" gives person 1.
            if ("fr".equals(targetLanguage) && (pronoun.startsWith("j'") || pronoun.startsWith("j\u2019"))) {
                person = 1;
            } else {
                Map langMap = (Map) PRONOUNS.get(targetLanguage);
                if (langMap != null) {
                    person = (Integer) langMap.get(pronoun);
                }
            }
        }
    }
    // A phrase with no recognised pronoun always passes, whether the phrase is null, the language
    // is unknown or the word is not listed. Otherwise the person must be selected. Example: "que
    // tu parles" in fr skips que and finds tu, which is person 2, so the result is whether the set
    // holds 2.
    return person == null || selectedPronouns.contains(person);
  }

  static {
    PronounTable.addPronouns("de", 1, "ich");
    PronounTable.addPronouns("de", 2, "du");
    PronounTable.addPronouns("de", 3, "er/sie/es", "er");
    PronounTable.addPronouns("de", 4, "wir");
    PronounTable.addPronouns("de", 5, "ihr");
    PronounTable.addPronouns("de", 6, "sie/sie", "sie");
    PronounTable.addPronouns("fr", 1, "je");
    PronounTable.addPronouns("fr", 2, "tu");
    PronounTable.addPronouns("fr", 3, "il", "elle", "on", "il/elle", "il/elle/on");
    PronounTable.addPronouns("fr", 4, "nous");
    PronounTable.addPronouns("fr", 5, "vous");
    PronounTable.addPronouns("fr", 6, "ils", "elles", "ils/elles");
    PronounTable.addPronouns("es", 1, "yo");
    PronounTable.addPronouns("es", 2, "t\u00FA", "vos");
    PronounTable.addPronouns("es", 3, "\u00E9l", "ella", "\u00E9l/ella", "usted");
    PronounTable.addPronouns("es", 4, "nosotros");
    PronounTable.addPronouns("es", 5, "vosotros", "ustedes");
    PronounTable.addPronouns("es", 6, "ellos", "ellas", "ellos/ellas");
    PronounTable.addPronouns("it", 1, "io", "mi");
    PronounTable.addPronouns("it", 2, "tu", "ti");
    PronounTable.addPronouns("it", 3, "lui", "lei", "lei/lui", "lui/lei", "si");
    PronounTable.addPronouns("it", 4, "noi", "ci");
    PronounTable.addPronouns("it", 5, "voi", "vi");
    PronounTable.addPronouns("it", 6, "loro");
    PronounTable.addPronouns("pt", 1, "eu");
    PronounTable.addPronouns("pt", 2, "tu");
    PronounTable.addPronouns("pt", 3, "ele", "ela", "voc\u00EA", "ele/ela/voc\u00EA");
    PronounTable.addPronouns("pt", 4, "n\u00F3s");
    PronounTable.addPronouns("pt", 5, "v\u00F3s");
    PronounTable.addPronouns("pt", 6, "eles", "elas", "voc\u00EAs", "eles/elas/voc\u00EAs");
    PronounTable.addPronouns("en", 1, "i");
    PronounTable.addPronouns("en", 2, "you");
    PronounTable.addPronouns("en", 3, "he", "she", "it", "he/she", "he/she/it");
    PronounTable.addPronouns("en", 4, "we");
    PronounTable.addPronouns("en", 6, "they");
  }

  public static List getPronounOrder(String targetLanguage) {
    // English has no entry for person 5, so its order leaves 5 out.
    if("en".equals(targetLanguage)) {
      return Arrays.asList(1, 2, 3, 4, 6);
    }
    return Arrays.asList(1, 2, 3, 4, 5, 6);
  }
}
