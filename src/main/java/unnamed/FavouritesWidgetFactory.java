package unnamed;

/**
 * Adds nothing to AbstractVerbListWidget; all behaviour comes from the superclass.
 */
public final class FavouritesWidgetFactory extends AbstractVerbListWidget {
}
