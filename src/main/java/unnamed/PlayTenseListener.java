/*
 * Handles a tense header's play tap: it checks the activity's speech presenter, then either stops
 * the tense already playing or joins every form's spoken text into one utterance and speaks it.
 * Playback state lives on the shared ConjugationAdapter (playingPosition, playingPositions,
 * playingButton), so this listener and the form buttons read and change the same fields.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;

import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

/**
 * The play button of a tense header: speaks all the tense's forms in a row, or stops them when
 * this tense is playing.
 */
public final class PlayTenseListener implements View.OnClickListener {
    public final ConjugationAdapter adapter;
    public final int position;
    public final ArrayList<Integer> formPositions;

    public PlayTenseListener(ConjugationAdapter adapter, int position, ArrayList<Integer> formPositions) {
        this.adapter = adapter;
        this.position = position;
        this.formPositions = formPositions;
    }

    @Override
    public void onClick(View view) {
        // tts is null whenever the hosting activity is not an EdgeToEdgeActivity, and that case
        // shows the same dialog as an engine error or a missing language.
        SessionPresenter tts = (adapter.activity instanceof EdgeToEdgeActivity)
                ? ((EdgeToEdgeActivity) adapter.activity).speechPresenter : null;
        if (tts == null || tts.state == SessionPresenter.STATE_ERROR || tts.state == SessionPresenter.STATE_LANGUAGE_MISSING) {
            new GameDialog().show(adapter.activity.getSupportFragmentManager(), "GAME_DIALOG");
            return;
        }
        if (tts.state == SessionPresenter.STATE_INITIALIZING) {
            Toast.makeText(adapter.activity, R.string.audio_initializing, Toast.LENGTH_SHORT).show();
            return;
        }
        // A second tap on the tense that is playing stops speech instead of restarting it.
        if (adapter.playingPosition == position) {
            tts.stop();
            adapter.resetPlayback();
            return;
        }
        if (adapter.playingButton != null) {
            adapter.playingButton.setPlaying(false);
        }
        adapter.resetPlayback();
        StringBuilder text = new StringBuilder();
        // Forms are joined with ". " in formPositions order, so three forms give "a. b. c", spoken
        // as one utterance.
        for (int formPosition : formPositions) {
            if (text.length() > 0) text.append(". ");
            text.append(adapter.buildSpokenText(adapter.getItem(formPosition)));
        }
        adapter.showAccentNotice(tts);
        // When speak returns false, the method returns after the toast, before any playing state
        // is set.
        if (!tts.speak(text.toString(), new PlayCallback(adapter, null, text.toString()))) {
            Toast.makeText(adapter.activity, R.string.audio_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.playingPosition = position;
        // A copy is stored, so later changes to the caller's list do not alter the adapter's
        // record.
        adapter.playingPositions = new ArrayList<>(formPositions);
        for (int formPosition : formPositions) {
            AudioProgressButton button = adapter.findAudioButton(formPosition);
            if (button != null) button.setPlaying(true);
        }
        adapter.notifyDataSetChanged();
    }
}
