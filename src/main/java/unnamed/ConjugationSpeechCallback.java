package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/** Progress of the infinitive spoken from the menu: an engine error shows the audio error toast. */
public final class ConjugationSpeechCallback extends UtteranceProgressListener {
    public final ConjugationsFragment fragment;

    public ConjugationSpeechCallback(ConjugationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
    }

    @Override
    @Deprecated
    public void onError(String utteranceId) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, (byte) 6));
    }
}
