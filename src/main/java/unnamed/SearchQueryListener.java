package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * The toolbar search: typing is left to the SearchView's suggestions; a submitted query shows
 * the suggestion drop-down again (DispatchTask kind 9) instead of starting a search screen.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchView searchView;

    public SearchQueryListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.post(new DispatchTask(searchView, (byte) 9));
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
