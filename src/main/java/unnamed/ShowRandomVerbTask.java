/*
 * Runs after a random verb was chosen and either opens that verb's conjugations or shows a short
 * toast that nothing matched.
 */
package unnamed;

import android.widget.Toast;

import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/** Opens the verb RandomVerbLoader picked, on the UI thread; says so when nothing matched. */
public final class ShowRandomVerbTask implements Runnable {
    public final IndexActivity activity;
    public final VerbChoice verb;
    public final boolean favouritesOnly;

    public ShowRandomVerbTask(IndexActivity activity, VerbChoice verb, boolean favouritesOnly) {
        this.activity = activity;
        this.verb = verb;
        this.favouritesOnly = favouritesOnly;
    }

    @Override
    public void run() {
        // The task can run after the activity was closed; a finishing or destroyed activity gets
        // neither a toast nor a new screen.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // A null verb means no verb matched, and the message depends on whether only favourites
        // were searched.
        if (verb == null) {
            Toast.makeText(activity, favouritesOnly ? R.string.random_verb_no_favourites : R.string.random_verb_none,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        activity.openVerb(-1, verb.id, verb.text, verb.translation, verb.favourite);
    }
}
