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

    /** The conjugation tab type of a tab name from toTabName; 0 for any other name. */
    public static int fromTabName(String name) {
        for (int type : typesFor(5)) {
            if (toTabName(type).equals(name)) {
                return type;
            }
        }
        return 0;
    }

    /** The analytics name of a mistake report's source (MistakeRecord.sourceType). */
    public static String sourceName(int sourceType) {
        return switch (sourceType) {
            case 1 -> "practice";
            case 2 -> "conjugation";
            case 3 -> "example";
            default -> "unknown";
        };
    }

    /** Position of a 1-based enum value (answer modes 1 flip, 2 choose, 3 type; decks 1 to 4). */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** The values 1 to count of a 1-based enum. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The stored name of an answer mode. */
    public static String name(int mode) {
        return switch (mode) {
            case 2 -> "CHOOSE";
            case 3 -> "TYPE";
            default -> "FLIP";
        };
    }

    /** The key of an answer mode in intents and events. */
    public static String keyOf(int mode) {
        return switch (mode) {
            case 2 -> "choose";
            case 3 -> "type";
            default -> "flip";
        };
    }
}
