/*
 * Handles two kinds of button tap, chosen by mode. In mode 0 a ConjugationsFragment previous/next
 * button steps the shared FlashcardSessionState cursor, logs a navigation event, stops any speech,
 * looks up the verb's favourite flag through the content provider and hands the new entry to the
 * hosting activity. In any other mode a multiple-choice answer in a FlashcardSessionActivity is
 * graded, every choice button is restyled and locked, and the answer and the Next button are
 * revealed.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

public final class VerbClickListener implements View.OnClickListener {
    /**
     * 0 treats target as a ConjugationsFragment for verb navigation; any other value treats target
     * as a FlashcardSessionActivity for answering a choice.
     */
    public final byte mode;
    public final Object target;
    /**
     * In mode 0, 2 means next and 1 means previous; in other modes it is the index of the tapped
     * choice.
     */
    public final int position;

    public VerbClickListener(Object target, int position, byte mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ConjugationsFragment fragment = (ConjugationsFragment) target;
                FlashcardSessionState navigation = FlashcardSessionState.findByStateId(fragment.verbId);
                if (navigation == null) {
                    return;
                }
                ArrayList entries = navigation.constraintSets;
                if (!(fragment.getActivity() instanceof VerbActivityHost)) {
                    return;
                }
                VerbEntry entry = null;
                int index = navigation.currentIndex;
                // position 2 moves forward, any other value moves back
                boolean canMove = position == 2 ? index < entries.size() - 1 : index > 0;
                if (canMove) {
                    // currentIndex is updated in place on the shared session state before the
                    // entry is read; for example index 2 with position 1 becomes 1 and loads entry
                    // 1, while at either end canMove is false and the tap is ignored.
                    entry = (VerbEntry) entries.get(navigation.currentIndex += position == 2 ? 1 : -1);
                }
                if (entry == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                String direction;
                if (position == 1) {
                    direction = "previous";
                } else if (position == 2) {
                    direction = "next";
                } else {
                    throw null;
                }
                bundle.putString("direction", direction);
                bundle.putString("method", "button");
                fragment.analytics.logEvent(bundle, "verb_navigate");
                SessionPresenter presenter = null;
                // Any speech still playing for the old verb is stopped before the host switches to
                // the new one.
                if (fragment.getActivity() instanceof FlashcardHost) {
                    presenter = ((FlashcardHost) fragment.getActivity()).speechPresenter;
                }
                if (presenter != null) {
                    presenter.stop();
                }
                VerbActivityHost host = (VerbActivityHost) fragment.getActivity();
                boolean favourite = false;
                long id = entry.id;
                // No row, a missing favourite_available column or a value below 1 all give false;
                // a RuntimeException is logged and also leaves false, so the host is still
                // notified.
                try {
                    ContentResolver contentResolver = fragment.requireContext().getContentResolver();
                    Uri uri = VerbContentProvider.verbsUri;
                    String[] projection = {"verb._id"};
                    String[] selectionArgs = {String.valueOf(id)};
                    boolean available = false;
                    try (Cursor cursor = contentResolver.query(uri, projection, "verb._id = ?", selectionArgs, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("favourite_available");
                            available = columnIndex >= 0 && cursor.getInt(columnIndex) >= 1;
                        }
                    }
                    favourite = available;
                } catch (RuntimeException e) {
                    Log.e("VERBS", "Unable to read whether verb " + id + " is a favourite", e);
                }
                host.onVerbSelected(entry, favourite);
                return;
            }
            default: {
                FlashcardSessionActivity activity = (FlashcardSessionActivity) target;
                ArrayList choices = activity.choiceList;
                Question card = activity.currentCard();
                // Taps are ignored when there is no card, once the answer is revealed, after the
                // session ends, when the card mode is not 2, or when position is past the last
                // choice.
                if (card == null) return;
                if (activity.revealed) return;
                if (activity.sessionFinished) return;
                if (activity.cardMode != 2) return;
                if (position >= choices.size()) return;
                boolean correct = position == activity.correctChoiceIndex;
                // Every button is locked so only one answer counts; the correct choice is labelled
                // correct even when it was the one tapped, a wrong tap shows its hint, and the
                // rest show text and hint. choiceButtons needs at least as many buttons as there
                // are choices.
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
                // After grading, the pronoun label is hidden, the answer is shown with its
                // pronoun, the result is stored and the Next button becomes visible and usable.
                activity.pronounLabel.setVisibility(View.GONE);
                activity.showAnswer(card, card.withPronoun(card.answer));
                activity.answerCorrect = correct;
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.nextButton.setEnabled(true);
                activity.nextButton.setAlpha(1.0f);
                return;
            }
        }
    }
}
