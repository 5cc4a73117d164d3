package unnamed;

/**
 * Predicate that tests whether a given listener matches.
 */
public interface Filter2 {

    boolean matches(WidgetListener terminFulfillmentListener);
}
