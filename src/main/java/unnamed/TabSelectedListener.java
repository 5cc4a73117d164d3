package unnamed;

import com.google.android.material.tabs.TabLayout;

import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

/**
 * Kind 0: the home tabs' selection listener. Selecting the Practice tab logs the practice open,
 * with the source kept by IndexFragment.selectPracticeTab, or "tab" for a tap on the tab.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final Object target;
    public final byte kind;

    public TabSelectedListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        IndexFragment fragment = (IndexFragment) target;
        if (fragment.tabTypeAt(tab.getPosition()) == HomeTab.PRACTICE) {
            String source = fragment.pendingPracticeTab != null ? fragment.pendingPracticeTab : "tab";
            fragment.pendingPracticeTab = null;
            PracticeFragment.logPracticeOpened(fragment.requireContext(), source);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
