package verbs.itipton.com.verbconjugationsandroid;

// Parts of SettingsActivity not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// library internals and names that AndroidX's public calls and the app's own names replace there.
// ----
import unnamed.ActionBarController;
// ----
import unnamed.SupportFragmentManager;
import unnamed.jk;
// ----
        ActionBarController actionBar = getSupportActionBar();
// ----
            SupportFragmentManager fm = getSupportFragmentManager();
            jk ft = new jk(fm);
// ----
            ft.h(R.id.settings_container, settingsFragment);
            ft.d(false);
