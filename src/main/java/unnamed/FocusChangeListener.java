/*
 * Whenever the flashcard type field gains or loses focus, the activity recomputes whether its
 * accent bar is shown.
 */
package unnamed;

import android.view.View;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/** Kind 2: the accent bar follows the type field's focus. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final FlashcardSessionActivity activity;
    public final byte kind;

    public FocusChangeListener(FlashcardSessionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.updateAccentBarVisibility();
    }
}
