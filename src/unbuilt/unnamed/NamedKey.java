package unnamed;

// Parts of NamedKey not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// library internals and names that AndroidX's public calls and the app's own names replace there.
// ----
public final class NamedKey implements BaseKey {
