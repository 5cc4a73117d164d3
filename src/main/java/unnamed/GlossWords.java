package unnamed;

import java.util.Arrays;
import java.util.HashSet;

/** Words that may come before the subject in a pronoun label and are skipped to find it. */
public final class GlossWords {
    public static final HashSet<String> leadingWords = new HashSet<>(Arrays.asList("que", "che", "se", "quando", "dass"));
}
