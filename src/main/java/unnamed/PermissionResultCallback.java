/*
 * Bridges the ActivityResult API to the session activity: the launcher registered with this
 * callback delivers the user's permission answer here, and it is passed on unchanged.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/** The notification permission's answer settles the reminder offer. */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final FlashcardSessionActivity activity;

    public PermissionResultCallback(FlashcardSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        activity.finishReminderOffer(granted);
    }
}
