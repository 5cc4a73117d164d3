/*
 * Runs one speak request as a task. It first registers the caller's listener in the presenter's
 * TtsCallback under the utterance id, then sets the rate and speaks. On failure it reports the
 * error through the callback itself.
 */
package unnamed;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/** Speaks one utterance on the engine at the user's speed; its progress goes to the caller's listener. */
public final class SpeakTask implements Runnable {
    public final SessionPresenter presenter;
    public final TextToSpeech tts;
    public final String text;
    public final float speed;
    public final String utteranceId;
    public final UtteranceProgressListener listener;

    public SpeakTask(SessionPresenter presenter, TextToSpeech tts, String text, float speed,
            String utteranceId, UtteranceProgressListener listener) {
        this.presenter = presenter;
        this.tts = tts;
        this.text = text;
        this.speed = speed;
        this.utteranceId = utteranceId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The presenter's callback can be null; then no listener is registered and no error is
        // reported.
        TtsCallback callback = presenter.callback;
        if (callback != null && listener != null) {
            // The listener is registered before speaking, so even an event that arrives at once
            // finds it.
            callback.listeners.put(utteranceId, listener);
        }
        int result;
        try {
            tts.setSpeechRate(speed);
            // QUEUE_FLUSH drops whatever the engine was saying or had queued before this
            // utterance.
            result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, new Bundle(), utteranceId);
        } catch (RuntimeException e) {
            // A thrown exception counts the same as an ERROR result.
            result = TextToSpeech.ERROR;
        }
        // When the engine did not accept the utterance, onError is called directly: it clears the
        // speaking state and removes and notifies the listener.
        if (result != TextToSpeech.SUCCESS && callback != null) {
            callback.onError(utteranceId);
        }
    }
}
