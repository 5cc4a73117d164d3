/*
 * Handles a click in the flashcard session's abandon dialog by ending the session through the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/** Kind 0: "Quit" in the abandon dialog ends the session. */
public final class AbandonDialogClickListener implements DialogInterface.OnClickListener {
    public final FlashcardSessionActivity activity;
    public final byte kind;

    public AbandonDialogClickListener(FlashcardSessionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity owns the session, so ending it is left entirely to recordSessionEnd.
        activity.recordSessionEnd();
    }
}
