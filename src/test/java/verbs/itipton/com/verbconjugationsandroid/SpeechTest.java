/*
 * Checks pronunciation on the conjugation and practice screens, using Robolectric's
 * ShadowTextToSpeech to record what the engine is asked to say. A test first registers the locales
 * or voices the engine should report and writes the speech preferences. It then starts the
 * activity and calls the engine's onInit with SUCCESS by hand. Finally it triggers a play action
 * and reads the last spoken text or chosen voice. Speech passes through SessionPresenter's
 * executor, so engine() waits on that worker before reading. freshPresenter clears the static
 * presenter so each test builds a new one.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.ListView;

import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.ConjugationAdapter;
import unnamed.ConjugationPagerAdapter;
import unnamed.FormRow;
import unnamed.HeaderRow;
import unnamed.Question;
import unnamed.SessionPresenter;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/** Pronunciation on the conjugation screen, through Android's TextToSpeech as Robolectric shadows it. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ConjugationsActivity activity;

    @Before
    public void freshPresenter() {
        // Clearing the static instance makes the next activity create its own presenter, along
        // with its own engine.
        SessionPresenter.instance = null;
    }

    /** Opens hablar (id 1) with the given audio_version, lets the engine start and waits for the rows. */
    private ListView openHablar(String audioVersion) throws Exception {
        // audio_version is written before the activity is built, so the accent is in place when
        // speech starts.
        context.getSharedPreferences(AppUtils2.getPrefsName(context), 0).edit().putString("audio_version", audioVersion).commit();
        Intent intent = AppUtils.createConjugationIntent(context, 0, 1, "hablar", "to speak", false);
        intent.putExtra("opened_from_single_pane", true);
        activity = Robolectric.buildActivity(ConjugationsActivity.class, intent).setup().get();
        // The shadow never calls onInit on its own, so this call is what lets the presenter finish
        // setting up speech.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ConjugationsFragment fragment = (ConjugationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conjugations);
        ConjugationPagerAdapter pages = (ConjugationPagerAdapter) fragment.pager.getAdapter();
        // Rows fill in from background work. The loop therefore checks up to 500 times, about five
        // seconds, idling the main looper after each 10 ms sleep. If the current page never gets
        // rows, the return line fails.
        for (int i = 0; i < 500 && (pages.currentFragment() == null || pages.currentFragment().getListView().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pages.currentFragment().getListView();
    }

    /** The text the engine was last given, once the presenter's worker has handed it on. */
    private static ShadowTextToSpeech engine() throws Exception {
        // The test queues an empty task and blocks on it, so that speech work submitted earlier
        // has run by the time the shadow is read. This depends on the executor running tasks in
        // the order they were submitted.
        SessionPresenter.executor.submit(() -> { }).get();
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static int indexOf(ListView list, Class<?> type, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Headers are matched by tenseName and form rows by form. If no row matches, the
            // AssertionError carries the searched text.
            if (type.isInstance(row) && text.equals(row instanceof HeaderRow ? ((HeaderRow) row).tenseName : ((FormRow) row).form)) {
                return i;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void listenSpeaksTheInfinitiveInTheChosenAccent() throws Exception {
        // es-MX is registered so the "mexico" setting can resolve to its own locale.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "MX"));
        openHablar("mexico");
        shadowOf(activity).clickMenuItem(R.id.menu_listen);
        assertEquals("hablar", engine().getLastSpokenText());
        assertEquals(new Locale("es", "MX"), engine().getCurrentLanguage());
    }

    @Test
    public void headerPlaySpeaksTheWholeTenseUntilItIsDone() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        ListView list = openHablar("castilian");
        int present = indexOf(list, HeaderRow.class, "Present");
        // A fresh header view is built for the present tense, and its play button is pressed.
        list.getAdapter().getView(present, null, list).findViewById(R.id.conj_header_play).performClick();
        String spoken = engine().getLastSpokenText();
        // The whole tense is spoken as one text, each line being a pronoun and its form followed
        // by ". ".
        assertTrue(spoken, spoken.startsWith("yo hablo. tú hablas. "));
        assertTrue(spoken, spoken.contains(". él o ella o usted habla. "));
        // While the tense is speaking, the adapter's playingPosition points at the header. Once
        // the main looper runs the completion, it goes back to -1.
        assertEquals(present, ((ConjugationAdapter) list.getAdapter()).playingPosition);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, ((ConjugationAdapter) list.getAdapter()).playingPosition);
    }

    @Test
    public void rowPlaySpeaksOnlyTheFormAndTellsOnceOfAnotherAccent() throws Exception {
        // Only plain es is available while "mexico" is chosen, and verb_only_audio makes a row
        // speak just its form.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        context.getSharedPreferences(AppUtils2.getPrefsName(context), 0).edit().putBoolean("verb_only_audio", true).commit();
        ListView list = openHablar("mexico");
        View row = list.getAdapter().getView(indexOf(list, FormRow.class, "hablamos"), null, list);
        row.findViewById(R.id.audio_play_button).performClick();
        assertEquals("hablamos", engine().getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ACCENT_DIALOG"));
        // Speaking in another accent shows ACCENT_DIALOG and sets a flag for this locale, so the
        // notice is shown only once.
        assertTrue(context.getSharedPreferences(AppUtils2.getPrefsName(context), 0).getBoolean("accent_notice_es-MX", false));
    }

    @Test
    public void aChosenVoiceGenderPicksAnInstalledVoiceOfThatGender() throws Exception {
        Locale spain = new Locale("es", "ES");
        ShadowTextToSpeech.addLanguageAvailability(spain);
        // There are three voices for the same locale: two installed locally and one that requires
        // the network.
        Voice female = new Voice("es-es-x-eea-local", spain, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, null);
        Voice male = new Voice("es-es-x-eed-local", spain, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null);
        Voice online = new Voice("es-es-x-eef-network", spain, Voice.QUALITY_VERY_HIGH, Voice.LATENCY_NORMAL, true, null);
        ShadowTextToSpeech.addVoice(female);
        ShadowTextToSpeech.addVoice(male);
        ShadowTextToSpeech.addVoice(online);
        context.getSharedPreferences(AppUtils2.getPrefsName(context), 0).edit().putString("voice_gender", "male").commit();
        Intent intent = AppUtils.createConjugationIntent(context, 0, 1, "hablar", "to speak", false);
        intent.putExtra("opened_from_single_pane", true);
        activity = Robolectric.buildActivity(ConjugationsActivity.class, intent).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The current voice is set to female before init, so the final assertion proves the
        // presenter switched to the male voice.
        tts.setVoice(female);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // voiceSupported is filled in off the main thread, so the test polls up to 200 times, 10
        // ms apart, until it is set.
        for (int i = 0; i < 200 && activity.speechPresenter.voiceSupported == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, activity.speechPresenter.voiceSupported);
        assertEquals(male, shadowOf(tts).getCurrentVoice());
    }

    @Test
    public void aPracticeCardSpeaksItsAnswerOnRevealAndTheInfinitiveOnDemand() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        Question card = new Question(1, "hablar", "indicativoPresente", "yo", "hablo", "Present", "yo", "to speak",
                "", "", new ArrayList<>());
        Intent intent = new Intent(context, FlashcardSessionActivity.class)
                .putExtra("cards", new ArrayList<>(List.of(card))).putExtra("deck", "common").putExtra("answer_mode", "flip");
        FlashcardSessionActivity session = Robolectric.buildActivity(FlashcardSessionActivity.class, intent).setup().get();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Flipping the card speaks the revealed pronoun and form as one text.
        session.findViewById(R.id.card_view).performClick();
        assertEquals("yo hablo", engine().getLastSpokenText());
        // The sample button speaks the infinitive on its own.
        session.findViewById(R.id.sample_speak_button).performClick();
        assertEquals("hablar", engine().getLastSpokenText());
    }

    @Test
    public void withoutAVoiceListenOffersToInstallOne() throws Exception {
        openHablar("castilian");
        // No language is registered in the shadow, and the presenter ends in state 4.
        assertEquals(4, activity.speechPresenter.state);
        shadowOf(activity).clickMenuItem(R.id.menu_listen);
        // With no voice available, Listen starts the store page for a speech engine, launched
        // through the application, so the application's shadow is read.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.tts", next.getDataString());
    }
}
