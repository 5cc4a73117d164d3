package unnamed;

/** Verb helpers shared by the lists and the conjugation screens. */
public final class ConjugationUtils {
    /** French verb group: 1 -er (but aller), 2 -ir with -issant forms, 3 the others; 0 unknown. */
    public static int verbGroup(String infinitive, boolean hasIssantForms) {
        if (infinitive == null || infinitive.trim().isEmpty()) return 0;
        String verb = infinitive.trim().toLowerCase(java.util.Locale.ROOT);
        verb = verb.replaceFirst("^(se |s')", "");
        if (verb.endsWith("er") && !verb.equals("aller")) return 1;
        if ((verb.endsWith("ir") || verb.endsWith("\u00efr")) && hasIssantForms) return 2;
        return 3;
    }

    /** Days until a card in box 1 to 5 is due again (index 0 unused). */
    public static final int[] intervalDays = {0, 1, 3, 7, 14, 30};
}
