package unnamed;

/**
 * Lookup of a TypeHandler by class, plus a check that one exists.
 */
public interface TypeRegistry {

  boolean hasAdapter(final Class<?> type);

  TypeHandler getAdapter(final Class<?> type);

}
