/*
 * Concatenates any objects into one string or an existing builder.
 */
package unnamed;

/** String joining helpers. */
public final class StringUtils {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        return appendAll(sb, parts).toString();
    }

    /**
     * Each part goes through StringBuilder.append(Object), so a null part appears as "null"; the
     * same builder is returned.
     */
    public static StringBuilder appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
