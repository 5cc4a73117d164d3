package verbs.itipton.com.verbconjugationsandroid.fragments;

import unnamed.PracticeFragment;
import unnamed.TabSelectedListener;

// Lines of IndexFragment that wait for the practice tab (PracticeFragment = PracticeLauncher, the
// practice engine of a later issue).
public class IndexFragment {

  public void onViewCreated(View view, Bundle savedInstanceState) {
    tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, (byte) 0));
  }

  public boolean selectPracticeTab(String mode) {
    if (viewPager.getCurrentItem() == index) {
      // Already on the tab: enter the requested mode directly.
      PracticeFragment.logPracticeOpened(requireHostContext(), mode);
    } else {
  }
}
