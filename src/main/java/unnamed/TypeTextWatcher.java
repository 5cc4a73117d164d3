package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/** Kind 0: typing enables or disables the Check button. */
public final class TypeTextWatcher implements TextWatcher {
    public final FlashcardSessionActivity activity;
    public final byte kind;

    public TypeTextWatcher(FlashcardSessionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateCheckButtonState();
    }
}
