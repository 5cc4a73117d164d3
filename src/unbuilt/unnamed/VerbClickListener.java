package unnamed;

import com.google.android.material.button.MaterialButton;
import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

// Lines of VerbClickListener not in src/main/java, unchanged: the flashcard multiple-choice mode
// (J16), which waits for that job.
public final class VerbClickListener {
// ---- onClick, other modes
            default: {
                FlashcardSessionActivity activity = (FlashcardSessionActivity) target;
                ArrayList choices = activity.choices;
                Question card = activity.currentCard();
                // Taps are ignored with no card, after an answer, after the session ends, outside
                // card mode 2, or past the last choice.
                if (card == null) return;
                if (activity.isAnswered) return;
                if (activity.sessionFinished) return;
                if (activity.cardMode != 2) return;
                if (position >= choices.size()) return;
                boolean correct = position == activity.correctChoiceIndex;
                // Every button is made unclickable so only one answer counts. The correct choice
                // is always shown as correct, even when it was tapped. A wrong tapped choice gets
                // the wrong label and its hint, and the rest show only their hint. choiceButtons
                // needs at least as many entries as choices.
                for (int i = 0; i < choices.size(); i++) {
                    Choice choice = (Choice) choices.get(i);
                    MaterialButton button = activity.choiceButtons[i];
                    button.setClickable(false);
                    if (i == activity.correctChoiceIndex) {
                        button.setText(FlashcardSessionActivity.formatChoice(choice.text,
                                activity.getString(R.string.practice_correct)));
                        activity.styleChoiceButton(button, R.color.practiceCorrect, R.color.practiceCorrectFill,
                                R.color.practiceCorrectStroke);
                        continue;
                    }
                    if (i == position) {
                        button.setText(FlashcardSessionActivity.formatChoice(choice.text,
                                activity.getString(R.string.practice_wrong) + " \u00b7 " + choice.hint));
                        activity.styleChoiceButton(button, R.color.practiceWrong, R.color.practiceWrongFill,
                                R.color.practiceWrongStroke);
                        continue;
                    }
                    button.setText(FlashcardSessionActivity.formatChoice(choice.text, choice.hint));
                }
                if (correct) {
                    activity.showResultLabel(R.string.practice_correct, R.color.practiceCorrect, R.color.practiceCorrectFill);
                } else {
                    activity.showResultLabel(R.string.practice_not_quite, R.color.practiceWrong, R.color.practiceWrongFill);
                }
                // 8 is View.GONE.
                activity.pronounLabel.setVisibility(8);
                activity.showRevealedCard(card, card.formatAnswer(card.answer));
                activity.lastAnswerCorrect = correct;
                // 0 is View.VISIBLE.
                activity.nextButton.setVisibility(0);
                activity.nextButton.setEnabled(true);
                activity.nextButton.setAlpha(1.0f);
                return;
            }
}
