package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdConsentKey;
import unnamed.AppUtils2;
import unnamed.ConsentStatus;
import unnamed.HomeTab;
import unnamed.IndexPagerAdapter;
import unnamed.PracticeFragment;
import unnamed.TabSelectedListener;
import unnamed.TabSelectionListener;
import unnamed.TabTextAutoSizer;

/**
 * Home screen pager whose tabs follow buildTabTypes(), rebuilt on resume when the settings change
 * them.
 */
public class IndexFragment
    extends Fragment {


  public ViewPager2 viewPager;
  public TabLayout tabLayout;
  public TabTextAutoSizer tabTextResizer;

  public IndexPagerAdapter pagerAdapter;
  public TabLayoutMediator tabMediator;
  // Tab types currently shown; see buildTabTypes().
  public ArrayList<HomeTab> tabTypes;
  // Practice mode requested while switching to the Practice tab.
  public String pendingPracticeTab;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View result =
        inflater.inflate(R.layout.fragment_index, container, false);

    viewPager = result.findViewById(R.id.index_viewpager);
    tabLayout = result.findViewById(R.id.sliding_tabs);

    return result;
  }

  @Override
  public void onDestroyView() {
    // Detaching the mediator and unhooking the resizer stops the destroyed view from keeping
    // callbacks into this fragment.
    super.onDestroyView();
    if (tabMediator != null) {
      tabMediator.detach();
    }
    if (tabTextResizer != null) {
      View target = tabTextResizer.tabLayout;
      target.removeOnLayoutChangeListener(tabTextResizer);
      target.removeOnAttachStateChangeListener(tabTextResizer);
      // The listener is already removed, so a real detach would no longer reach it. This mirrors
      // the manual attach done in onViewCreated.
      if (target.isAttachedToWindow()) {
        tabTextResizer.onViewDetachedFromWindow(target);
      }
      tabTextResizer = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The tab set depends on settings that may have changed while away; rebuild if so.
    ArrayList<HomeTab> resolved = buildTabTypes();
    // ArrayList.equals compares in order and is false against a null tabTypes, so a first resume
    // or a reorder also rebuilds.
    if (!resolved.equals(tabTypes)) {
      tabTypes = resolved;
      refreshTabs();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Set before the adapter is attached, so tabTypeAt reads this list instead of rebuilding it.
    tabTypes = buildTabTypes();
    pagerAdapter = new IndexPagerAdapter(this, this);
    viewPager.setAdapter(pagerAdapter);

    tabMediator =
        new TabLayoutMediator(tabLayout, viewPager,
            new TabSelectionListener(this, (byte) 7));
    tabMediator.attach();
    tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, (byte) 0));

    // Auto-size the tab labels between the dimensions' bounds.
    tabTextResizer = new TabTextAutoSizer(tabLayout,
        getResources().getDimensionPixelSize(R.dimen.index_tab_label_max_text_size),
        getResources().getDimension(R.dimen.index_tab_label_min_text_size));
    View target = tabTextResizer.tabLayout;
    target.addOnLayoutChangeListener(tabTextResizer);
    target.addOnAttachStateChangeListener(tabTextResizer);
    // A target already attached never receives the attach callback, so it is invoked directly.
    if (target.isAttachedToWindow()) {
      tabTextResizer.onViewAttachedToWindow(target);
    }
  }

  public Fragment getCurrentFragment() {
    if (viewPager == null || !(viewPager.getAdapter() instanceof IndexPagerAdapter)) {
      return null;
    }

    var adapter = (IndexPagerAdapter) viewPager.getAdapter();
    IndexFragment owner = adapter.owner;
    HashMap fragments = adapter.fragments;
    // An empty map means no page fragment has been created yet.
    if (fragments.isEmpty()) {
      return null;
    }
    return (Fragment) fragments.get(owner.tabTypeAt(owner.viewPager.getCurrentItem()));
  }

  /**
   * Tabs in display order: list and favourites, then history and practice when enabled.
   */
  public ArrayList<HomeTab> buildTabTypes() {
    var prefs =
        requireActivity().getSharedPreferences(
            AppUtils2.getPrefsName(requireActivity()), Context.MODE_PRIVATE);
    var types = new ArrayList<HomeTab>();
    types.add(HomeTab.LIST);
    types.add(HomeTab.FAVOURITES);
    if (prefs.getBoolean("use_history", true)) {
      types.add(HomeTab.HISTORY);
    }
    // Unboxing makes a null consent value throw here.
    if (ConsentStatus.get(AdConsentKey.PRACTICE_TAB)) types.add(HomeTab.PRACTICE);
    return types;
  }

  /** Rebuild the ViewPager + TabLayoutMediator pair after tab types change. */
  public void refreshTabs() {
    if (tabMediator != null) {
      tabMediator.detach();
    }
    // Setting the same adapter again makes the pager recreate its pages for the new tab list.
    viewPager.setAdapter(pagerAdapter);
    tabMediator = new TabLayoutMediator(tabLayout, viewPager,
        new TabSelectionListener(this, (byte) 7));
    tabMediator.attach();
  }

  /**
   * Select the Practice tab and load a specific mode. When another tab is showing, the
   * mode is kept in pendingPracticeTab and the pager switches to Practice.
   * Returns false when there is no Practice tab.
   */
  public boolean selectPracticeTab(String mode) {
    List<HomeTab> types = tabTypes != null ? tabTypes : buildTabTypes();
    int index = types.indexOf(HomeTab.PRACTICE);
    if (viewPager == null || index < 0) {
      return false;
    }
    if (viewPager.getCurrentItem() == index) {
      // Already on the tab: enter the requested mode directly.
      PracticeFragment.logPracticeOpened(requireContext(), mode);
    } else {
      pendingPracticeTab = mode;
      // Jumps without smooth scrolling.
      viewPager.setCurrentItem(index, false);
    }
    return true;
  }

  /** Tab type at the given position, or LIST past the end. */
  public HomeTab tabTypeAt(int position) {
    List<HomeTab> types = tabTypes != null ? tabTypes : buildTabTypes();
    // A negative position is not caught here and makes get throw.
    return position < types.size()
        ? types.get(position)
        : HomeTab.LIST;
  }
}
