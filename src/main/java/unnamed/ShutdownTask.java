/*
 * Runs one stop or shutdown call on a text-to-speech engine as a task, and logs the call's failure
 * instead of letting it escape.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

/** Kind 0 stops what an engine is speaking; kind 1 shuts the engine down. */
public final class ShutdownTask implements Runnable {
    public final TextToSpeech tts;
    public final byte kind;

    public ShutdownTask(TextToSpeech tts, byte kind) {
        this.tts = tts;
        this.kind = kind;
    }

    @Override
    public void run() {
        // An engine call can throw a RuntimeException; it is caught and logged so the failure does
        // not end the running task with an exception.
        try {
            if (kind == 0) {
                tts.stop();
            } else {
                tts.shutdown();
            }
        } catch (RuntimeException e) {
            android.util.Log.w("TtsHelper", "TTS engine call failed", e);
        }
    }
}
