/*
 * For each position the home pager's tab is given the label layout and the title of the tab type
 * that IndexFragment reports for that position.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

/**
 * Kind 7: names the home screen's tabs. Each tab gets a label view (android.R.id.text1, which
 * TabTextAutoSizer sizes) with the title of its HomeTab.
 */
public final class TabSelectionListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;
    public final byte kind;

    public TabSelectionListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The target must be the IndexFragment that owns the tabs, or the cast throws.
        IndexFragment fragment = (IndexFragment) target;
        int title;
        // The title follows the tab type at this position rather than the position itself.
        switch (fragment.tabTypeAt(position)) {
            case FAVOURITES:
                title = R.string.tabs_favourites;
                break;
            case HISTORY:
                title = R.string.tabs_history;
                break;
            case PRACTICE:
                title = R.string.tabs_practice;
                break;
            // Any other tab type, the list tab among them, gets the list title.
            default:
                title = R.string.tabs_list;
                break;
        }
        // The custom layout is set before the text, so the title is shown in its label view.
        tab.setCustomView(R.layout.index_tab_label);
        tab.setText(title);
    }
}
