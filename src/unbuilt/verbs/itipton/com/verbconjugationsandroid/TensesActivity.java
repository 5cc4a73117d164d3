package verbs.itipton.com.verbconjugationsandroid;

// Parts of TensesActivity not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// library internals and names that AndroidX's public calls and the app's own names replace there.
// ----
import unnamed.ActionBarController;
// ----
        ActionBarController actionBar = getSupportActionBar();
// ----
        int labelStyle = ErrorUtils.loadLabelStyle(prefs);
