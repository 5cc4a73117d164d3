package unnamed;

import android.speech.tts.TextToSpeech;

/**
 * Receives one engine's init result. A failed engine or a missing language moves on to the next
 * engine; with none left the state becomes ERROR or LANGUAGE_MISSING. Without a voice of the
 * locale's country another accent of the language speaks (usingAlternateLocale).
 */
public final class InitListener implements TextToSpeech.OnInitListener {
    public final SessionPresenter presenter;
    public final int generation;

    public InitListener(SessionPresenter presenter, int generation) {
        this.presenter = presenter;
        this.generation = generation;
    }

    @Override
    public void onInit(int status) {
        SessionPresenter p = presenter;
        TextToSpeech t = p.tts;
        // A callback of an engine that was replaced or shut down is stale.
        if (generation != p.generation || t == null) return;
        if (status != TextToSpeech.SUCCESS) {
            if (!p.fallbackToNextEngine(t)) p.reportState(SessionPresenter.STATE_ERROR);
            return;
        }
        int result = p.locale == null ? TextToSpeech.LANG_NOT_SUPPORTED : t.setLanguage(p.locale);
        if (result < TextToSpeech.LANG_AVAILABLE && p.engineLocale != null) {
            result = t.setLanguage(p.engineLocale);
        }
        if (result < TextToSpeech.LANG_AVAILABLE) {
            if (!p.fallbackToNextEngine(t)) p.reportState(SessionPresenter.STATE_LANGUAGE_MISSING);
            return;
        }
        // LANG_AVAILABLE: the engine has the language but not the locale's country, so another
        // accent speaks.
        p.usingAlternateLocale = result == TextToSpeech.LANG_AVAILABLE && p.locale != null && !p.locale.getCountry().isEmpty();
        p.callback = new TtsCallback(p);
        t.setOnUtteranceProgressListener(p.callback);
        // The engine's own voice for the language is the base from which a gender is chosen.
        p.voice = t.getVoice();
        p.voiceIndex = generation;
        p.ready = true;
        p.reportState(SessionPresenter.STATE_READY);
        if (p.voiceGender != Gender.AUTOMATIC) {
            new Thread(new BackgroundTask(p, t, generation, p.voiceGender, (byte) 0), "tts-voice").start();
        }
    }
}
