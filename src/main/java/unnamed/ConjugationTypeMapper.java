package unnamed;

public final class ConjugationTypeMapper {
    /** Null-safe equality. */
    public static boolean matches(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
