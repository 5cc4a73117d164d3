package unnamed;

import android.speech.tts.UtteranceProgressListener;

import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

/**
 * Progress of text spoken from a conjugation list: a row's button (or, without one, the whole
 * tense) shows as playing until the speech ends; an error resets it with a toast.
 */
public final class PlayCallback extends UtteranceProgressListener {
    public final ConjugationAdapter host;
    public final AudioProgressButton button;
    public final String text;

    public PlayCallback(ConjugationAdapter host, AudioProgressButton button, String text) {
        this.host = host;
        this.button = button;
        this.text = text;
    }

    @Override
    public void onStart(String utteranceId) {
        if (button != null) {
            host.activity.runOnUiThread(() -> button.setPlaying(true));
        }
    }

    @Override
    public void onDone(String utteranceId) {
        host.activity.runOnUiThread(() -> finish(utteranceId));
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        host.activity.runOnUiThread(() -> finish(utteranceId));
    }

    @Override
    @Deprecated
    public void onError(String utteranceId) {
        if (button != null) {
            host.activity.runOnUiThread(new DispatchRunnable(this, button, (byte) 9));
        } else {
            host.activity.runOnUiThread(() -> finish(utteranceId));
        }
    }

    /** A tense's playback is reset only while no later text has been spoken. */
    public void finish(String utteranceId) {
        if (button != null) {
            button.setPlaying(false);
        } else if (utteranceId.equals(SessionPresenter.getInstance().currentUtteranceId)) {
            host.resetPlayback();
        }
    }
}
