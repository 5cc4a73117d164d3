package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/** Kind 1: a new conjugations page refreshes the menu, whose actions apply to the page shown. */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final Object target;
    public final byte kind;

    public PageChangeListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        ConjugationsFragment fragment = (ConjugationsFragment) target;
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
