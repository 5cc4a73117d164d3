package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/** Answer text helpers for the typed-answer check. */
public final class Preconditions {
    /** The accepted answers: the text split at "/" and ",", trimmed, empty pieces dropped. */
    public static ArrayList<String> splitAnswers(String answer) {
        ArrayList<String> answers = new ArrayList<>();
        for (String piece : answer.split("[/,]")) {
            String trimmed = normalize(piece);
            if (!trimmed.isEmpty() && !answers.contains(trimmed)) {
                answers.add(trimmed);
            }
        }
        return answers;
    }

    /** Trimmed, inner whitespace collapsed to one space, typographic apostrophes made plain, NFC. */
    public static String normalize(String text) {
        String plain = text == null ? "" : text.replace('\u2019', '\'').trim().replaceAll("\\s+", " ");
        return Normalizer.normalize(plain, Normalizer.Form.NFC);
    }

    /** Lower case without accents, with ß as "ss": what two texts share when they are "almost" equal. */
    public static String foldCase(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return decomposed.toLowerCase(Locale.ROOT).replace("\u00df", "ss");
    }
}
