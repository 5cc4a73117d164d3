/*
 * Binds a list of conjugation items to three row layouts (headers, native ad slots and
 * pronoun/verb rows) and speaks a row aloud when its play button is tapped. One TextToSpeech
 * engine is created per adapter; its voice locale is chosen in the asynchronous init callback from
 * the app language and the audio_version preference, and its rate comes from audio_speed.
 * playAudio tracks the last tapped button so only one spinner runs, may warn once a day about low
 * volume, and drives the button's animation from speech callbacks posted to the UI thread. The
 * owner must call onDestroy to shut the engine down.
 */
package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import br.com.simplepass.loadingbutton.presentation.State;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import verbs.itipton.com.verbconjugationsandroid.R;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationHeader;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationItem;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationNativeAd;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationValue;
import verbs.itipton.com.verbconjugationsandroid.utils.AppUtils;

public class ConjugationsArrayAdapter extends ArrayAdapter<ConjugationItem> {

    /**
     * Kept as an Activity rather than a plain Context because rows are inflated with its
     * LayoutInflater and speech callbacks post to its UI thread.
     */
    private final Activity context;
    /**
     * This is the same list handed to the superclass; view types and row contents are both read
     * from it by position.
     */
    private final List<ConjugationItem> conjugations;
    private ConjugationsFragment.ConjugationType selectedConjugationType;
    private String selectedVerbLanguage;

    /**
     * A single speech engine shared by every row; it is created in the constructor and released
     * only by onDestroy.
     */
    private TextToSpeech t1;
    /**
     * Holds the button from the most recent playAudio call, so that a newer tap can stop its
     * spinner.
     */
    private CircularProgressButton lastButton;

    public ConjugationsArrayAdapter(Activity context,
                                    ConjugationsGroupFragment parentFragment, List<ConjugationItem> values,
                                    ConjugationsFragment.ConjugationType selectedConjugationType,
                                    String selectedVerbLanguage) {
        super(context, R.layout.conjugation_item, values);
        this.context = context;
        this.conjugations = values;

        this.selectedConjugationType = selectedConjugationType;
        this.selectedVerbLanguage = selectedVerbLanguage;

        SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPreferencesKey(context), Context.MODE_PRIVATE);

        // onInit runs later, once the engine has bound, so the language is set there rather than
        // in the constructor.
        t1 = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.ERROR) {
                    Toast.makeText(context,
                            R.string.download_voice_data_error,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // try to find voice for currently selected language
                    Locale fromLocale = getLocale();

                    // Checks the full locale, including the country where one applies (for example
                    // en_GB). LANG_AVAILABLE means the language is supported but not that country
                    // variant, so the language-only locale is used instead. When data is missing
                    // or the language is unsupported, a toast is shown but setLanguage is still
                    // tried.
                    int result = t1.isLanguageAvailable(fromLocale);
                    if(result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED){
                        Toast.makeText(context,
                                R.string.download_voice_data_error,
                                Toast.LENGTH_SHORT).show();
                    }
                    else if (result == TextToSpeech.LANG_AVAILABLE) {
                        fromLocale = getLocale(true);
                    }

                    t1.setLanguage(fromLocale);
                }
            }
        });

        // Runs right after construction, before onInit. audio_speed is stored as a percentage, so
        // the default 100 gives rate 1.0 and 150 gives 1.5.
        t1.setSpeechRate(((float) prefs.getInt("audio_speed", 100))/100.0f);
    }

    private Locale getLocale() {
        return getLocale(false);
    }

    /**
     * With languageOnly true, English, Portuguese and Spanish drop the country; French, German and
     * Italian never carry one. audio_version picks the variant: "us" gives en_US and any other
     * value en_GB, "brazil" gives pt_BR and otherwise pt_PT, "castilian" gives es_ES and otherwise
     * es_US. Returns null when no language check matches.
     */
    private Locale getLocale(boolean languageOnly) {
        SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPreferencesKey(context), Context.MODE_PRIVATE);
        String audioVersion = prefs.getString("audio_version", AppUtils.getDefaultAudioCountryVersion(context));

        Locale fromLocale = null;
        if (AppUtils.isEnglish(context)) {
            if (languageOnly) {
                fromLocale = Locale.ENGLISH;
            } else if ("us".equals(audioVersion)) {
                fromLocale = new Locale("en", "US");
            } else {
                fromLocale = new Locale("en", "GB");
            }
        } else if (AppUtils.isFrench(context)) {
            fromLocale = Locale.FRENCH;
        } else if (AppUtils.isGerman(context)) {
            fromLocale = Locale.GERMAN;
        } else if (AppUtils.isItalian(context)) {
            fromLocale = Locale.ITALIAN;
        } else if (AppUtils.isPortuguese(context)) {
            if (languageOnly) {
                fromLocale = new Locale("pt");
            } else if ("brazil".equals(audioVersion)) {
                fromLocale = new Locale("pt", "BR");
            } else {
                fromLocale = new Locale("pt", "PT");
            }
        } else if (AppUtils.isSpanish(context)) {
            if (languageOnly) {
                fromLocale = new Locale("es");
            } else if ("castilian".equals(audioVersion)) {
                fromLocale = new Locale("es", "ES");
            } else {
                fromLocale = new Locale("es", "US");
            }
        }
        return fromLocale;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0, 1 and 2), so the
        // list recycles each row only into a view of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (conjugations.get(position) instanceof ConjugationHeader) {
            return 0;
        } else if (conjugations.get(position) instanceof ConjugationNativeAd) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ConjugationItem conjugation = conjugations.get(position);
        // A recycled convertView already has the layout for this position's type, so inflation is
        // needed only for new rows. Ad rows get their layout here, but this method binds no data
        // to them.
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.conjugation_header, parent, false);
            } else if (getItemViewType(position) == 2) {
                convertView = inflater.inflate(R.layout.conjugation_item, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.conjugation_native_ad, parent, false);
            }
        }
        if (conjugation instanceof ConjugationHeader) {
            TextView mainTextView = (TextView) convertView.findViewById(R.id.conj_header);
            if (mainTextView != null) {
                mainTextView.setText(((ConjugationHeader) conjugation).header);
            }
        } else if (conjugation instanceof ConjugationValue) {
            final ConjugationValue item = (ConjugationValue) conjugation;
            TextView pronoun = (TextView) convertView.findViewById(R.id.pronoun);
            TextView verb = (TextView) convertView.findViewById(R.id.verb);

            if (pronoun != null && verb != null) {
                pronoun.setText(item.pronoun);
                verb.setText(item.verb);
            }

            // The listener is set on every bind, so a recycled row plays the item now at this
            // position and not the one it last showed.
            final CircularProgressButton button = (CircularProgressButton) convertView.findViewById(R.id.audio_play_button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAudio(button, item);
                }
            });
        }

        return convertView;
    }

    /**
     * Releases the engine. Nothing here recreates t1, so playAudio must not be called afterwards.
     */
    public void onDestroy() {
        if (t1 !=null) {
            t1.shutdown();
        }
    }

    public void playAudio(final CircularProgressButton progressButton, final ConjugationValue item) {
        // A new tap stops the previous button's spinner if it is still running, because
        // QUEUE_FLUSH below cuts off that button's utterance.
        if (lastButton != null && lastButton.getState() == State.PROGRESS) {
            lastButton.revertAnimation();
        }
        lastButton = progressButton;

        // check current volume to see if user might need to up it to hear audio
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            double currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            double maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // don't spam user
            long timeLastWarningGiven = context.getSharedPreferences(AppUtils.getPreferencesKey(context), Context.MODE_PRIVATE).getLong("time_audio_warning", System.currentTimeMillis() - 86400000);

            // Warns when the music stream is at or below 20% of its maximum (for example 3 of 15)
            // and at least 86400000 ms (24 hours) have passed since the last warning. Because the
            // stored-time default is now minus one day, the first low-volume tap warns at once.
            if (currentVolume/maxVolume <= .2 && (System.currentTimeMillis() - timeLastWarningGiven >= 86400000)) {
                Toast.makeText(context, R.string.volume_low_warning, Toast.LENGTH_LONG).show();

                // update time warning was given
                SharedPreferences.Editor editor = context.getSharedPreferences(AppUtils.getPreferencesKey(context), Context.MODE_PRIVATE).edit();
                editor.putLong("time_audio_warning", System.currentTimeMillis());
                editor.apply();
            }
        }

        // The listener is replaced on every call so that callbacks drive the button just tapped.
        // The engine calls these methods off the UI thread, hence the runOnUiThread before
        // touching any views.
        t1.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressButton == null) {
                            return;
                        }
                        progressButton.startAnimation();
                    }
                });
            }

            @Override
            public void onDone(String s) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressButton == null) {
                            return;
                        }

                        // Shows the done state, then returns the button to its normal look after
                        // 1000 ms.
                        progressButton.doneLoadingAnimation(ContextCompat.getColor(getContext(), R.color.colorPrimary), BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_done_white_48dp));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressButton.revertAnimation();
                            }
                        }, 1000);
                    }
                });
            }

            @Override
            public void onError(String s) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressButton == null) {
                            return;
                        }
                        if (progressButton.getState() == State.PROGRESS) {
                            progressButton.revertAnimation();
                        }
                    }
                });
            }
        });

        // Example: pronoun "je" and verb "parle" give "je parle"; an elided pronoun ending in an
        // apostrophe, such as "j'" with "aime", is joined without the space as "j'aime".
        String toSpeak = String.format("%s %s", item.pronoun, item.verb);
        if (item.pronoun != null && item.pronoun.endsWith("'")) {
            toSpeak = String.format("%s%s", item.pronoun, item.verb);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // An utterance id is passed so that the engine reports start, done and error to the
        // progress listener set above.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");

        // trim drops the leading space left when the pronoun is empty, and QUEUE_FLUSH discards
        // any utterance still playing or queued.
        t1.speak(toSpeak.trim(), TextToSpeech.QUEUE_FLUSH, params);
    }
}
