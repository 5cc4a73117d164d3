package unnamed;

// Parts of ProDataImporter not in src/main/java, unchanged: a read of ProDataProvider.marker, a
// static that nothing sets or uses, so the line has no effect.
// ----
import verbs.itipton.com.verbconjugationsandroid.utils.ProDataProvider;
// ----
                int marker = ProDataProvider.marker;
