package unnamed;

public final class ConjugationTypeMapper {
    /** The conjugation tab types (5): indicative, subjunctive, imperative and other forms. */
    public static int[] typesFor(int family) {
        return new int[]{1, 2, 4, 5};
    }

    /** The tab name of a conjugation tab type, as the conjugation intents name the tabs. */
    public static String toTabName(int type) {
        return switch (type) {
            case 1 -> "CONJUGATIONS_IND";
            case 2 -> "CONJUGATIONS_SUB";
            case 4 -> "CONJUGATIONS_IMPERATIVE";
            case 5 -> "CONJUGATIONS_OTHER";
            default -> null;
        };
    }

    /** Null-safe equality. */
    public static boolean matches(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return matches(first, second);
    }
}
