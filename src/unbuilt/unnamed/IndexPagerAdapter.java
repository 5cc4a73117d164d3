package unnamed;

// Mapping lines of IndexPagerAdapter.createFragment whose fragment classes are not built yet.
public final class IndexPagerAdapter {
    public Fragment createFragment(int position) {
        switch (tab) {
            case PRACTICE:
                fragment = new PracticeFragment();
                break;
        }
    }
}
