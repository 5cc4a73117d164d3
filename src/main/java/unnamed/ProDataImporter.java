/*
 * Runnable that does one of two jobs, picked by kind. Kind 0 asks the Pro app's provider for a
 * snapshot bundle and writes its favourites, history, pinned verbs and practice progress into this
 * app. It also logs counts to analytics and posts a TaskRunnable with the Result to the main
 * thread. Any other kind starts TensesActivity from the target fragment.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;

import verbs.itipton.com.verbconjugationsandroid.TensesActivity;

/**
 * Kind 0 reads a snapshot from the Pro app's content provider and imports it into this app:
 * <ul>
 * <li>Favourites
 * <li>History
 * <li>Pinned verbs
 * <li>Practice progress
 * </ul>
 * Any other kind opens {@link TensesActivity}.
 */
public final class ProDataImporter implements Runnable {

    public final byte kind;
    public final SettingsFragment target;
    public final Context context;

    public ProDataImporter(SettingsFragment target, Context context, byte kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The authority is the Pro package name with ".prodata" appended.
                String authority = AppUtils2.getProPackageName(context).concat(".prodata");
                Result result = null;
                // Every failure breaks out of this block with result still null. The main-thread
                // post after the block then runs in both cases.
                importing: {
                    Bundle reply;
                    try {
                        reply = context.getContentResolver()
                                .call(Uri.parse("content://".concat(authority)), "snapshot", null, null);
                        if (reply == null) {
                            // A null reply, or a RuntimeException from the call, ends the import
                            // before anything is written.
                            break importing;
                        }
                    } catch (RuntimeException noAnswerException) {
                        Log.w("ProDataProvider", "Pro didn't answer", noAnswerException);
                        break importing;
                    }
                    ContentResolver resolver = context.getContentResolver();
                    int favouritesImported;
                    int historyImported;
                    // Favourites and history share one try. If reading fails, the pinned verbs,
                    // practice progress and analytics event are all skipped, even if favourites
                    // were already inserted.
                    try {
                        favouritesImported = SyncUserData.insertFavourites(
                                resolver,
                                SyncUserData.parseFavouriteIds(reply.getString("favourites"))
                        );
                        historyImported = SyncUserData.insertHistory(
                                resolver,
                                SyncUserData.parseHistory(reply.getString("history"))
                        );
                    } catch (UnreadableVerbsException verbsException) {
                        Log.w("ProDataProvider", "Couldn't read this app's data", verbsException);
                        break importing;
                    }
                    // Pinned ids are parsed with the favourites parser, and each id is marked
                    // pinned one by one.
                    Iterator pinnedIds = SyncUserData.parseFavouriteIds(reply.getString("pinned")).iterator();
                    while (pinnedIds.hasNext()) {
                        ActionBarController.setPinned(context, (Long) pinnedIds.next(), true);
                    }
                    String practice = reply.getString("practice");
                    int practiceEntries = 0;
                    // Practice data is optional: a missing string or bad JSON leaves
                    // practiceEntries at 0, and the import still counts as done.
                    if (practice != null) {
                        try {
                            FlashcardProgressStore store =
                                    FlashcardProgressStore.getInstance(context);
                            // Locking the shared store keeps this merge from overlapping with
                            // other code that locks on the same store.
                            synchronized (store) {
                                practiceEntries = store.mergeProgress(
                                        FlashcardProgressStore.parseJson(practice)
                                );
                            }
                        } catch (JSONException badProgressException) {
                            Log.w("ProDataProvider", "Unreadable practice progress", badProgressException);
                        }
                    }
                    Bundle event = new Bundle();
                    event.putInt("favourites", favouritesImported);
                    event.putInt("history", historyImported);
                    event.putInt("practice", practiceEntries);
                    FirebaseAnalytics.getInstance(context).a(event, "pro_data_imported");
                    result = new Result(
                            favouritesImported,
                            historyImported,
                            practiceEntries
                    );
                }
                // A null result tells the TaskRunnable that the import failed; otherwise it holds
                // the three counts.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(target, result, (byte) 4));
                break;
            }
            default: {
                target.startActivity(new Intent(context, TensesActivity.class));
                break;
            }
        }
    }
}
