package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Maps a language code to a word-to-person table, with persons numbered 1 to 6.
 */
public abstract class PronounTable {
  public static final HashMap PRONOUNS = new HashMap();

  /**
   * A language table is created on first use. A word added twice for one language keeps the last
   * person.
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

  /**
   * Returns true when the phrase's leading pronoun is a selected person, or when no pronoun is
   * recognized. That covers a null phrase, an unknown language and an unknown word.
   */
  public static boolean matchesPronounFilter(String phrase, HashSet selectedPronouns, String targetLanguage) {
    Integer person = null;
    if (phrase != null) {
        boolean atStart = true;
        // The ROOT locale keeps lowercasing independent of the device locale.
        String[] tokens = phrase.toLowerCase(Locale.ROOT).trim().split("\\s+");
        String pronoun = null;
        for (String token : tokens) {
            // Parentheses and commas are stripped from both ends only, so "(je)," becomes "je".
            String cleaned = token.replaceAll("^[(),]+|[(),]+$", "");
            if (cleaned.isEmpty()) {
                continue;
            }
            // A leading qu' or qu’ is dropped only on the first word, so "qu'il" yields "il".
            if (atStart && (cleaned.startsWith("qu'") || cleaned.startsWith("qu\u2019"))) {
                cleaned = cleaned.substring(3);
            }
            // Conjunctions are skipped; the pronoun is the next word
            if (cleaned.equals("que") || cleaned.equals("che") || cleaned.equals("se") || cleaned.equals("quando")) {
                atStart = false;
                continue;
            }
            // Only the first word that is not a conjunction is looked up.
            pronoun = cleaned;
            break;
        }
        if (pronoun != null && !pronoun.isEmpty()) {
            // A French elided j' counts as first person whatever follows, as in "j'ai".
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
    return person == null || selectedPronouns.contains(person);
  }

  static {
    PronounTable.addPronouns("de", 1, new String[]{"ich"});
    PronounTable.addPronouns("de", 2, new String[]{"du"});
    PronounTable.addPronouns("de", 3, new String[]{"er/sie/es", "er"});
    PronounTable.addPronouns("de", 4, new String[]{"wir"});
    PronounTable.addPronouns("de", 5, new String[]{"ihr"});
    PronounTable.addPronouns("de", 6, new String[]{"sie/sie", "sie"});
    PronounTable.addPronouns("fr", 1, new String[]{"je"});
    PronounTable.addPronouns("fr", 2, new String[]{"tu"});
    PronounTable.addPronouns("fr", 3, new String[]{"il", "elle", "on", "il/elle", "il/elle/on"});
    PronounTable.addPronouns("fr", 4, new String[]{"nous"});
    PronounTable.addPronouns("fr", 5, new String[]{"vous"});
    PronounTable.addPronouns("fr", 6, new String[]{"ils", "elles", "ils/elles"});
    PronounTable.addPronouns("es", 1, new String[]{"yo"});
    PronounTable.addPronouns("es", 2, new String[]{"t\u00FA", "vos"});
    PronounTable.addPronouns("es", 3, new String[]{"\u00E9l", "ella", "\u00E9l/ella", "usted"});
    PronounTable.addPronouns("es", 4, new String[]{"nosotros"});
    PronounTable.addPronouns("es", 5, new String[]{"vosotros", "ustedes"});
    PronounTable.addPronouns("es", 6, new String[]{"ellos", "ellas", "ellos/ellas"});
    PronounTable.addPronouns("it", 1, new String[]{"io", "mi"});
    PronounTable.addPronouns("it", 2, new String[]{"tu", "ti"});
    PronounTable.addPronouns("it", 3, new String[]{"lui", "lei", "lei/lui", "lui/lei", "si"});
    PronounTable.addPronouns("it", 4, new String[]{"noi", "ci"});
    PronounTable.addPronouns("it", 5, new String[]{"voi", "vi"});
    PronounTable.addPronouns("it", 6, new String[]{"loro"});
    PronounTable.addPronouns("pt", 1, new String[]{"eu"});
    PronounTable.addPronouns("pt", 2, new String[]{"tu"});
    PronounTable.addPronouns("pt", 3, new String[]{"ele", "ela", "voc\u00EA", "ele/ela/voc\u00EA"});
    PronounTable.addPronouns("pt", 4, new String[]{"n\u00F3s"});
    PronounTable.addPronouns("pt", 5, new String[]{"v\u00F3s"});
    PronounTable.addPronouns("pt", 6, new String[]{"eles", "elas", "voc\u00EAs", "eles/elas/voc\u00EAs"});
    PronounTable.addPronouns("en", 1, new String[]{"i"});
    PronounTable.addPronouns("en", 2, new String[]{"you"});
    PronounTable.addPronouns("en", 3, new String[]{"he", "she", "it", "he/she", "he/she/it"});
    PronounTable.addPronouns("en", 4, new String[]{"we"});
    // English has no person 5, which matches getPronounOrder. "you" maps to 2.
    PronounTable.addPronouns("en", 6, new String[]{"they"});
  }

  public static List getPronounOrder(String targetLanguage) {
    if("en".equals(targetLanguage)) {
      // The English order has five persons and leaves out 5.
      return Arrays.asList(new Integer[]{1, 2, 3, 4, 6});
    }
    return Arrays.asList(new Integer[]{1, 2, 3, 4, 5, 6});
  }
}
