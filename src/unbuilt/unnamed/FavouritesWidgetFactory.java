package unnamed;

/**
 * Adds nothing to yk4; all behaviour comes from the superclass.
 */
public final class FavouritesWidgetFactory extends yk4 {
}
