package unnamed;

public final class ConjugationTypeMapper {
    /** Null-safe equality. */
    public static boolean matches(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return matches(first, second);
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
