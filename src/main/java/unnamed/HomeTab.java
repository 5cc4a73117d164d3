/*
 * Enumerates the four home screen sections: list, favourites, history and practice.
 */
package unnamed;

public enum HomeTab {
    LIST,
    FAVOURITES,
    HISTORY,
    PRACTICE
}
