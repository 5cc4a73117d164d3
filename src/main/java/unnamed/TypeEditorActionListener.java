/*
 * Checks the typed answer when the keyboard's Done key is pressed in a flashcard session's answer
 * field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/** The keyboard's Done key checks the typed answer. */
public final class TypeEditorActionListener implements TextView.OnEditorActionListener {
    public final FlashcardSessionActivity activity;

    public TypeEditorActionListener(FlashcardSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions return false, so the field's default handling runs for them.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        activity.checkTypedAnswer();
        // Returning true reports the Done action as handled here.
        return true;
    }
}
