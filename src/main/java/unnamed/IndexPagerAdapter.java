package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

/** The home screen's pages: one fragment per HomeTab that IndexFragment shows. */
public final class IndexPagerAdapter extends FragmentStateAdapter {
    public final IndexFragment owner;
    /** The page fragment created or restored last for each tab. */
    public final HashMap<HomeTab, Fragment> fragments = new HashMap<>();

    public IndexPagerAdapter(Fragment host, IndexFragment owner) {
        super(host);
        this.owner = owner;
        // Pages that the pager restores come back under their tag "f" + item id, without createFragment.
        for (HomeTab tab : HomeTab.values()) {
            Fragment page = host.getChildFragmentManager().findFragmentByTag("f" + tab.ordinal());
            if (page != null) fragments.put(tab, page);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        HomeTab tab = owner.tabTypeAt(position);
        Fragment fragment;
        switch (tab) {
            case LIST:
                fragment = new VerbListFragment();
                break;
            case FAVOURITES:
                fragment = new FavouritesFragment();
                break;
            case HISTORY:
                fragment = new HistoryListFragment();
                break;
            case PRACTICE:
                fragment = new PracticeFragment();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        fragments.put(tab, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return owner.tabTypes != null ? owner.tabTypes.size() : owner.buildTabTypes().size();
    }

    /** Pages are keyed by their tab, so a tab list that changes does not reuse another tab's page. */
    @Override
    public long getItemId(int position) {
        return owner.tabTypeAt(position).ordinal();
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < HomeTab.values().length
                && owner.tabTypes != null && owner.tabTypes.contains(HomeTab.values()[(int) itemId]);
    }
}
