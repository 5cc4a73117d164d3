/*
 * Receives the engine's progress events for every utterance and keeps one listener per utterance
 * id, as registered by SpeakTask. A start event clears the presenter's pending flag and passes the
 * event on. A done, error or stop event clears the presenter's speaking state for that id, then
 * removes its listener and passes the event on.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's progress listener: clears SessionPresenter's speaking state when an utterance ends
 * and hands each event on to the listener its speak call gave.
 */
public final class TtsCallback extends UtteranceProgressListener {
    public final SessionPresenter presenter;
    /**
     * SpeakTask writes this map on the worker thread while the engine reports events from its own
     * thread, so a concurrent map is used.
     */
    public final ConcurrentHashMap<String, UtteranceProgressListener> listeners = new ConcurrentHashMap<>();

    public TtsCallback(SessionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(String utteranceId) {
        presenter.startPending = false;
        // The listener is only read here, so it remains for the utterance's final event.
        UtteranceProgressListener listener = listeners.get(utteranceId);
        if (listener != null) listener.onStart(utteranceId);
    }

    @Override
    public void onDone(String utteranceId) {
        // The presenter's state is cleared before the caller's listener hears of the end.
        presenter.stopUtterance(utteranceId);
        // Removing the entry means an utterance's listener gets only one final event; a later
        // event for the same id finds nothing.
        UtteranceProgressListener listener = listeners.remove(utteranceId);
        if (listener != null) listener.onDone(utteranceId);
    }

    @Override
    @Deprecated
    public void onError(String utteranceId) {
        // SpeakTask also calls this directly when the engine did not accept an utterance.
        presenter.stopUtterance(utteranceId);
        UtteranceProgressListener listener = listeners.remove(utteranceId);
        if (listener != null) listener.onError(utteranceId);
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        presenter.stopUtterance(utteranceId);
        UtteranceProgressListener listener = listeners.remove(utteranceId);
        if (listener != null) listener.onStop(utteranceId, interrupted);
    }
}
