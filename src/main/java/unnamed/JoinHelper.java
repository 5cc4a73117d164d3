package unnamed;

/** Joins string parts, as the URI and sort-order builders call it. */
public final class JoinHelper {
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb.toString();
    }
}
