/*
 * Backs a settings screen's preferences with SharedPreferences. Reads take per-key defaults from
 * the overrides map and convert types. Each write stores the value and then calls
 * onPreferenceChanged, which reacts to particular keys. Some list preferences are kept as ints
 * (audio_speed, practice_daily_goal) or as booleans (BOOLEAN_KEYS) but are exchanged as strings,
 * so getString and putString must convert in matching ways. The fragment field has to be set
 * before writes have any side effect; until then values are only stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceDataStore;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import verbs.itipton.com.verbconjugationsandroid.SettingsActivity;

public final class SettingsPreferenceHandler extends PreferenceDataStore {
   /**
    * Keys whose values are stored as booleans although the data store hands them over as strings;
    * getString and putString both consult this set.
    */
   public static final Set BOOLEAN_KEYS = Collections.unmodifiableSet(new HashSet(Arrays.asList("search_from_start", "sort_by_lang", "second_person_plural_vosotros", "second_person_singular_vos", "eszett_use_eszett")));
   /**
    * Owning settings fragment, assigned from outside; while it is null, onPreferenceChanged does
    * nothing after a write.
    */
   public SettingsFragment fragment;
   /**
    * Per-key defaults: a Boolean entry serves as the default for boolean reads and a String entry
    * for plain string reads, while entries of any other type are ignored.
    */
   public final HashMap overrides;
   public final SharedPreferences preferences;
   /**
    * When true, audio_version reads as mexico unless castilian is stored.
    */
   public final boolean isMexicoVariant;

   public SettingsPreferenceHandler(SharedPreferences preferences, HashMap overrides, boolean isMexicoVariant) {
      this.preferences = preferences;
      this.overrides = overrides;
      this.isMexicoVariant = isMexicoVariant;
   }

   /**
    * Runs after every put; it needs a fragment with a live context, then marks the activity as
    * changed where required and performs the key's own side effect.
    */
   public final void onPreferenceChanged(String key) {
      SettingsFragment fragment = this.fragment;
      if (fragment != null) {
         Context context = fragment.getContext();
         if (context != null) {
            // These five keys leave SettingsActivity.changed untouched; every other key sets it to
            // true, including keys with no case below.
            if (!"show_verb_step_buttons".equals(key) && !"night_mode_language".equals(key) && !"voice_gender".equals(key) && !"practice_reminder_enabled".equals(key) && !"practice_daily_goal".equals(key)) {
               ((SettingsActivity)fragment.requireActivity()).changed = true;
            }

            switch (key) {
               case "include_conjugations": {
                  FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                  SharedPreferences prefs = fragment.settings.preferences;
                  String value;
                  // Reads raw storage and bypasses overrides: no stored value gives default,
                  // stored false gives off, and stored true gives on.
                  if (!prefs.contains("include_conjugations")) {
                     value = "default";
                  } else if (!prefs.getBoolean("include_conjugations", true)) {
                     value = "off";
                  } else {
                     value = "on";
                  }

                  analytics.setUserProperty("search_conjugations", value);
                  return;
               }
               case "night_mode_language": {
                  String mode = fragment.settings.getString(key, "");
                  // Applies the mode app-wide through AppCompatDelegate; AUTO is treated like
                  // FOLLOW_SYSTEM, and an unknown value changes nothing.
                  switch (mode) {
                     case "FOLLOW_SYSTEM":
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        return;
                     case "NO":
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        return;
                     case "YES":
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        return;
                     case "AUTO":
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        return;
                     default:
                        return;
                  }
               }
               case "allow_analytics": {
                  FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                  // Defaults to true, so consent stays granted unless the switch was turned off;
                  // the value goes to a SetConsentTask run by the collector held in the analytics
                  // instance.
                  boolean enabled = fragment.settings.getBoolean(key, true);
                  AnalyticsCollector collector = analytics.a;
                  collector.runTask(new SetConsentTask(collector, enabled));
                  return;
               }
               case "practice_reminder_enabled": {
                  boolean enabled = fragment.settings.getBoolean(key, false);
                  // The reminder time lives in a separate preferences file named by
                  // AppUtils2.getPrefsName and defaults to 19:00. It is parsed, re-formatted and
                  // passed with the enabled flag to AppHelpers.setPracticeReminder.
                  SharedPreferences reminderPrefs = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
                  String time = reminderPrefs.getString("practice_reminder_time", "19:00");
                  AppHelpers.setPracticeReminder(context, GoalStorage.toTimeString(GoalStorage.parseTime(time).getHour(), GoalStorage.parseTime(time).getMinute()), enabled);
                  Bundle bundle = new Bundle();
                  bundle.putString("source", "settings");
                  // The result is read again after the write, so it reflects the value just
                  // stored.
                  bundle.putString("result", fragment.settings.getBoolean(key, false) ? "enabled" : "disabled");
                  FirebaseAnalytics.getInstance(context).a(bundle, "practice_reminder");
                  return;
               }
               case "voice_gender":
               case "audio_version": {
                  // Reinitializes the shared SessionPresenter with the current context before the
                  // summary refresh below.
                  SessionPresenter ttsHelper = SessionPresenter.getInstance();
                  ttsHelper.init(context);
                  PreferenceManager host = fragment.getPreferenceManager();
                  Preference preference;
                  // Each lookup step can yield null; when voice_gender is not on the screen, the
                  // case ends without a refresh.
                  if (host == null) {
                     preference = null;
                  } else {
                     PreferenceGroup screen = host.getPreferenceScreen();
                     if (screen == null) {
                        preference = null;
                     } else {
                        preference = screen.findPreference("voice_gender");
                     }
                  }

                  if (preference != null) {
                     // refresh the voice gender preference
                     preference.setSummaryProvider(preference.getSummaryProvider());
                     return;
                  }
                  break;
               }
               case "use_history":
                  // Only turning history off has an effect, running clearHistory(false); turning
                  // it on does nothing more.
                  if (!fragment.settings.getBoolean(key, true)) {
                     fragment.clearHistory(false);
                     return;
                  }
                  break;
               case "second_person_singular_vos": {
                  Bundle bundle = new Bundle();
                  // Sends 1 when vos is enabled and 0 otherwise.
                  bundle.putInt("on", fragment.settings.getBoolean(key, false) ? 1 : 0);
                  FirebaseAnalytics.getInstance(context).a(bundle, "second_person_vos");
                  return;
               }
               case "second_person_plural_vosotros":
                  fragment.updateMergePronounsPreference();
                  return;
               default:
                  break;
            }
         }
      }

   }

   @Override
   public final boolean getBoolean(String key, boolean defaultValue) {
      // The override only replaces the default, and a stored value always wins. Example: with
      // override true and nothing stored the result is true; with stored false it is false.
      Object override = this.overrides.get(key);
      if (override instanceof Boolean) {
         defaultValue = (Boolean)override;
      }

      return this.preferences.getBoolean(key, defaultValue);
   }

   @Override
   public final String getString(String key, String defaultValue) {
      if ("audio_speed".equals(key)) {
         // audio_speed is stored as an int, so with nothing stored this reads 100.
         return String.valueOf(this.preferences.getInt(key, 100));
      } else if ("practice_daily_goal".equals(key)) {
         // The stored int, default 20, is passed through GoalStorage.normalizeGoal before it
         // becomes text.
         return String.valueOf(GoalStorage.normalizeGoal(this.preferences.getInt(key, 20)));
      } else if (BOOLEAN_KEYS.contains(key)) {
         // Boolean.parseBoolean is true only for true in any letter case, so a null or other
         // default becomes false; a Boolean override still takes precedence as the default.
         boolean parsedDefault = Boolean.parseBoolean(defaultValue);
         Object override = this.overrides.get(key);
         boolean value = this.preferences.getBoolean(key, override instanceof Boolean ? (Boolean)override : parsedDefault);
         return String.valueOf(value);
      } else if ("tense_label_style".equals(key)) {
         return ErrorUtils.labelStyleToString(ErrorUtils.getTenseLabelStyle(this.preferences));
      } else if ("night_mode_language".equals(key)) {
         String mode = this.preferences.getString(key, "");
         // Only NO and YES are kept; empty, AUTO or any other value reads as FOLLOW_SYSTEM.
         return !"NO".equals(mode) && !"YES".equals(mode) ? "FOLLOW_SYSTEM" : mode;
      } else {
         Object override = this.overrides.get(key);
         String value = this.preferences.getString(key, override instanceof String ? (String)override : defaultValue);
         // On the Mexico variant every value except castilian, null included, is reported as
         // mexico.
         if ("audio_version".equals(key) && this.isMexicoVariant && !"castilian".equals(value)) {
            return "mexico";
         } else {
            return value;
         }
      }
   }

   /** Stores a switch and reacts to the change. */
   @Override
   public final void putBoolean(String key, boolean value) {
      // apply updates the in-memory preferences at once, so the reaction below already reads the
      // new value.
      this.preferences.edit().putBoolean(key, value).apply();
      this.onPreferenceChanged(key);
   }

   /**
    * Stores a list value in the form getString reads it back from: audio_speed and
    * practice_daily_goal as ints, BOOLEAN_KEYS as booleans, the rest as strings; then reacts to
    * the change.
    */
   @Override
   public final void putString(String key, String value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      if ("audio_speed".equals(key) || "practice_daily_goal".equals(key)) {
         // Integer.parseInt throws on non-numeric text before apply runs, so nothing is written
         // and no reaction happens.
         editor.putInt(key, Integer.parseInt(value));
      } else if (BOOLEAN_KEYS.contains(key)) {
         editor.putBoolean(key, Boolean.parseBoolean(value));
      } else {
         editor.putString(key, value);
      }
      editor.apply();
      this.onPreferenceChanged(key);
   }
}
