package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/**
 * Dispatches on mode: 0 treats target as a ConjugationsFragment and steps between verbs; any other
 * mode treats it as a FlashcardSessionActivity and grades a tapped choice. A target of the wrong
 * type throws ClassCastException.
 */
public final class VerbClickListener implements View.OnClickListener {
    public final byte mode;
    public final Object target;
    public final int position;

    public VerbClickListener(Object target, int position, byte mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                FlashcardSessionActivity activity = (FlashcardSessionActivity) target;
                ArrayList choices = activity.choiceList;
                Question card = activity.currentCard();
                // Taps are ignored with no card, after an answer, after the session ends, outside
                // card mode 2, or past the last choice.
                if (card == null) return;
                if (activity.revealed) return;
                if (activity.sessionFinished) return;
                if (activity.cardMode != 2) return;
                if (position >= choices.size()) return;
                boolean correct = position == activity.correctChoiceIndex;
                // Every button is made unclickable so only one answer counts. The correct choice
                // is always shown as correct, even when it was tapped. A wrong tapped choice gets
                // the wrong label and its hint, and the rest show only their hint. choiceButtons
                // needs at least as many entries as choices.
                for (int i = 0; i < choices.size(); i++) {
                    AnswerOption choice = (AnswerOption) choices.get(i);
                    MaterialButton button = activity.choiceButtons[i];
                    button.setClickable(false);
                    if (i == activity.correctChoiceIndex) {
                        button.setText(FlashcardSessionActivity.styleTwoLines(choice.text,
                                activity.getString(R.string.practice_correct)));
                        activity.styleChoiceButton(button, R.color.practiceCorrect, R.color.practiceCorrectFill,
                                R.color.practiceCorrectStroke);
                        continue;
                    }
                    if (i == position) {
                        button.setText(FlashcardSessionActivity.styleTwoLines(choice.text,
                                activity.getString(R.string.practice_wrong) + " \u00b7 " + choice.hint));
                        activity.styleChoiceButton(button, R.color.practiceWrong, R.color.practiceWrongFill,
                                R.color.practiceWrongStroke);
                        continue;
                    }
                    button.setText(FlashcardSessionActivity.styleTwoLines(choice.text, choice.hint));
                }
                if (correct) {
                    activity.showResultLabel(R.string.practice_correct, R.color.practiceCorrect, R.color.practiceCorrectFill);
                } else {
                    activity.showResultLabel(R.string.practice_not_quite, R.color.practiceWrong, R.color.practiceWrongFill);
                }
                // 8 is View.GONE.
                activity.pronounLabel.setVisibility(8);
                activity.showAnswer(card, card.withPronoun(card.answer));
                activity.mismatch = correct;
                // 0 is View.VISIBLE.
                activity.nextButton.setVisibility(0);
                activity.nextButton.setEnabled(true);
                activity.nextButton.setAlpha(1.0f);
                return;
            }
        }
    }
}
