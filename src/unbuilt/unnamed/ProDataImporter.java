package unnamed;

// Parts of ProDataImporter not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// library internals and names that AndroidX's public calls and the app's own names replace there,
// and the practice progress merge, which waits for FlashcardProgressStore (practice job).
// ----
import org.json.JSONException;
// ----
import verbs.itipton.com.verbconjugationsandroid.utils.ProDataProvider;
// ----
                int marker = ProDataProvider.marker;
// ----
                    String practice = reply.getString("practice");
// ----
                    if (practice != null) {
                        try {
                            FlashcardProgressStore store =
                                    FlashcardProgressStore.getInstance(context);
                            synchronized (store) {
                                practiceEntries = store.mergeProgress(
                                        FlashcardProgressStore.parseJson(practice)
                                );
                            }
                        } catch (JSONException badProgressException) {
                            Log.w("ProDataProvider", "Unreadable practice progress", badProgressException);
                        }
                    }
