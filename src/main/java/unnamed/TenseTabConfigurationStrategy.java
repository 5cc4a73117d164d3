package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/** Gives each conjugations tab the title of its page. */
public final class TenseTabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final byte kind;
    public final Object payload;

    public TenseTabConfigurationStrategy(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ConjugationPagerAdapter conjugationPagerAdapter = (ConjugationPagerAdapter) ((ConjugationsFragment) this.payload).pager.getAdapter();
        // Before the pager has an adapter, the tab is left without text.
        if (conjugationPagerAdapter != null) {
            tab.setText(conjugationPagerAdapter.titles.get(position));
        }
    }

}
