/*
 * Chooses a text-to-speech voice away from the presenter for kind 0; kind values other than 0
 * match no case and do nothing. The engine's voice list is narrowed to offline, installed voices
 * with the same language and country as a base voice. Gender.selectBest then picks one of the
 * requested gender and falls back to AUTOMATIC. The result is applied only if the presenter's
 * generation and voiceGender still equal the values captured for this request. On success it sets
 * the voice, records the outcome in the presenter and Crashlytics, and posts a DispatchTask of
 * kind 24 to the presenter's main handler.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Runs the job chosen by kind. Kind 0 picks a TTS voice. The untyped fields are cast to different
 * types for each kind.
 */
public final class BackgroundTask implements Runnable {
   /**
    * Selects the job in run; only kind 0 has a case here.
    */
   public final byte kind;
   public final Object callback;
   public final Object subject;
   /**
    * For kind 0 this is a request generation, compared with the presenter's voiceIndex and
    * generation.
    */
   public final int sequence;
   public final Object owner;

   public BackgroundTask(Object owner, Object subject, int sequence, Object callback, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.subject = subject;
      this.sequence = sequence;
      this.callback = callback;
   }

   @Override
   public final void run() {
      boolean matched = false;
      switch(this.kind) {
      case 0:
         // picks an installed local voice of the requested gender for the current locale
         SessionPresenter helper = (SessionPresenter)this.owner;
         TextToSpeech tts = (TextToSpeech)this.subject;
         int generation = this.sequence;
         Gender gender = (Gender)this.callback;

         try {
            Voice currentVoice = tts.getVoice();
            Voice baseVoice;
            // The presenter's stored voice is the base only when it was stored under this same
            // generation; otherwise the engine's current voice is used.
            if(helper.voiceIndex == generation && helper.voice != null) {
               baseVoice = helper.voice;
            } else {
               baseVoice = currentVoice;
            }

            Set<Voice> voices = tts.getVoices();
            // Without a base voice there is no locale to match, so it returns early and leaves
            // voiceSupported and the engine untouched.
            if(baseVoice == null || voices == null) {
               return;
            }

            ArrayList options = new ArrayList();
            for(Voice candidate : voices) {
               // The same base locale is read on every pass.
               Locale locale = baseVoice.getLocale();
               // Voices that need a network connection are never offered.
               if(candidate.isNetworkConnectionRequired()) {
                  continue;
               }

               Set<String> features = candidate.getFeatures();
               // Voices whose feature set contains "notInstalled" are skipped, so only usable
               // local voices remain.
               if(features != null && features.contains("notInstalled")) {
                  continue;
               }

               Locale candidateLocale = candidate.getLocale();
               // Both parts must match: with an en-US base, an en-US candidate is kept, but en-GB
               // or a bare "en" is dropped.
               if(candidateLocale.getLanguage().equals(locale.getLanguage()) && candidateLocale.getCountry().equals(locale.getCountry())) {
                  options.add(new VoiceOption(candidate, candidate.getName(), candidate.getFeatures(), candidate.getQuality(), candidate.getLatency()));
               }
            }

            // The base voice is wrapped the same way and passed to selectBest separately from the
            // candidate list.
            VoiceOption baseOption = new VoiceOption(baseVoice, baseVoice.getName(), baseVoice.getFeatures(), baseVoice.getQuality(), baseVoice.getLatency());
            VoiceOption chosen = Gender.selectBest(baseOption, options, gender);
            if(chosen != null) {
               matched = true;
            }

            // If nothing of the requested gender was found, it retries with AUTOMATIC; matched
            // stays false, so the log and voiceSupported report the fallback.
            if(chosen == null) {
               chosen = Gender.selectBest(baseOption, options, Gender.AUTOMATIC);
            }

            // If the user changed the gender or a newer request raised the generation while this
            // ran, the result is dropped and nothing is logged or posted.
            if(generation == helper.generation && gender == helper.voiceGender && chosen != null) {
               // setVoice is called only when the chosen name differs from the engine's current
               // voice, or when no voice is current.
               if(currentVoice == null || !((Voice)chosen.voice).getName().equals(currentVoice.getName())) {
                  tts.setVoice((Voice)chosen.voice);
               }

               // voiceSupported is null for AUTOMATIC; otherwise it records whether a voice of that
               // gender was found.
               helper.voiceSupported = gender == Gender.AUTOMATIC ? null : Boolean.valueOf(matched);
               // The suffix explains a fallback, naming the missing gender code and the base
               // locale.
               Log.i("TtsHelper", new StringBuilder().append("TTS voice for ").append(gender.code).append(": ").append(chosen.name)
                     .append(matched ? "" : " (no " + gender.code + " voice installed for " + baseVoice.getLocale() + ", using the default)").toString());
               FirebaseCrashlytics.getInstance().setCustomKey("tts_voice", chosen.name);
               FirebaseCrashlytics.getInstance().setCustomKey("tts_voice_gender", gender.code);
               // Lets the main thread react after voice and voiceSupported have been updated.
               helper.mainHandler.post(new DispatchTask(helper, (byte)24));
            }
         } catch (RuntimeException e) {
            Log.w("TtsHelper", "Couldn't choose a TTS voice", e);
         }

         return;
      }
   }
}
