package unnamed;

/** Which verbs the list shows by regularity; the filter dialog labels them by ordinal. */
public enum WordFilter {
    ALL, REGULAR, IRREGULAR
}
