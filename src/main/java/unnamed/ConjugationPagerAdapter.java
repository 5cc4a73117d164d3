/*
 * Builds the conjugation tabs' ViewPager2 pages. The constructor prepares one argument bundle and
 * one tab title per conjugation type. createFragment makes a ConjugationsFragment2 with the bundle
 * for its position, and currentFragment finds the page on screen through the owner's child
 * fragment manager. Both lists are filled once, so counts and titles line up by position.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/**
 * One ConjugationsFragment2 page per conjugation type of ConjugationTypeMapper.typesFor(5), with the
 * page arguments and tab titles by position.
 */
public final class ConjugationPagerAdapter extends FragmentStateAdapter {
    /**
     * Indexed by position alongside typesFor(5), so it needs at least as many entries as that
     * array; both have four.
     */
    private static final int[] TITLES = {R.string.indicative, R.string.subjunctive, R.string.imperative, R.string.other};
    public final ConjugationsFragment owner;
    public final ArrayList<Bundle> pageArgs = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public ConjugationPagerAdapter(ConjugationsFragment owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
        for (int i = 0; i < ConjugationTypeMapper.typesFor(5).length; i++) {
            // Each page starts from a copy of the owner's search arguments. conj_type is the
            // position, 0 to 3, not the type value 1, 2, 4 or 5.
            Bundle args = new Bundle(owner.searchArgs);
            args.putInt("conj_type", i);
            args.putLong("verb_id", owner.verbId);
            args.putString("verb_language", owner.verbLanguage);
            args.putString("verb_localised", owner.verbLocalised);
            pageArgs.add(args);
            titles.add(fragment.getString(TITLES[i]));
        }
    }

    @Override
    public Fragment createFragment(int position) {
        ConjugationsFragment2 page = new ConjugationsFragment2();
        page.setArguments(pageArgs.get(position));
        return page;
    }

    @Override
    public int getItemCount() {
        return pageArgs.size();
    }

    /** The page showing now, or null before it is created. */
    public ConjugationsFragment2 currentFragment() {
        // FragmentStateAdapter tags each page "f" plus its item id. With the default id equal to
        // the position, the third page is found as "f2".
        return (ConjugationsFragment2) owner.getChildFragmentManager()
                .findFragmentByTag("f" + getItemId(owner.pager.getCurrentItem()));
    }
}
