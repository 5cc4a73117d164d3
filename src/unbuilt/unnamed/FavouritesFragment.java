package unnamed;

// A line of FavouritesFragment.onCreateLoader not in src/main/java: it calls a member that no file
// holds and whose work nothing shows (its result is unused), so it waits here.
public class FavouritesFragment {
        prepareQuery();
}
