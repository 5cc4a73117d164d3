/*
 * Builds and runs the app's settings screen on top of androidx preferences. onCreate registers
 * three activity-result launchers. onCreatePreferences then installs a SettingsPreferenceHandler
 * as the data store with a table of defaults, inflates R.xml.preferences, shows, hides or fills
 * preferences by substrings of the package name, and binds click actions through bindClick. While
 * resumed, the fragment places a pending action in the SessionPresenter singleton and clears it
 * again on pause. List preferences open a Material single-choice dialog instead of the library's
 * own, and public helpers clear history, import CSV data and refresh dependent preferences.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.itipton.spanishverbs.pro.R;

import java.io.IOException;
import java.util.HashMap;

import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Paired by index with languageNames: picking label i stores code i. Index 0, the empty code,
     * stands for the automatic choice, and index 3, "en", for English. Both arrays hold 20
     * entries, the count that is hard-coded in onCreatePreferences.
     */
    public static final String[] languageCodes = new String[]{"", "ar", "cs", "en", "da", "nl", "fi", "fr", "de", "el", "hu", "it", "nb", "fa", "pl", "pt", "sk", "es", "sv", "tr"};
    public static final int[] languageNames = new int[]{R.string.settings_translations_automatic, R.string.settings_translations_arabic, R.string.settings_translations_czech,
            R.string.settings_translations_english, R.string.settings_translations_danish, R.string.settings_translations_dutch, R.string.settings_translations_finnish,
            R.string.settings_translations_french, R.string.settings_translations_german, R.string.settings_translations_greek, R.string.settings_translations_hungarian,
            R.string.settings_translations_italian, R.string.settings_translations_norwegian, R.string.settings_translations_persian, R.string.settings_translations_polish,
            R.string.settings_translations_portuguese, R.string.settings_translations_slovak, R.string.settings_translations_spanish, R.string.settings_translations_swedish,
            R.string.settings_translations_turkish};
    /**
     * Data store created in onCreatePreferences and null before that, so
     * updateMergePronounsPreference must not run earlier.
     */
    public SettingsPreferenceHandler settings;
    /**
     * The three launchers are registered in onCreate, each with an ActivityResultHandler told
     * apart by its kind byte: 0, 2 and 3 in the order declared here.
     */
    public ActivityResultLauncher exportLauncher;
    public ActivityResultLauncher pickerLauncher;
    public ActivityResultLauncher importLauncher;

    /**
     * Walks the tree depth-first, turning off single-line titles so every title can wrap. It
     * recurses into each nested group, so preferences inside categories are reached too.
     */
    public static void enablePreferences(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            preference.setSingleLineTitle(false);
            if (preference instanceof PreferenceGroup) {
                enablePreferences((PreferenceGroup) preference);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration has to happen here, while the fragment is being created; registering once
        // it has moved past creation throws IllegalStateException.
        ActivityResultContracts.StartActivityForResult exportContract = new ActivityResultContracts.StartActivityForResult();
        this.exportLauncher = this.registerForActivityResult(exportContract, new ActivityResultHandler(this, (byte) 0));
        ActivityResultContracts.RequestPermission pickerContract = new ActivityResultContracts.RequestPermission();
        this.pickerLauncher = this.registerForActivityResult(pickerContract, new ActivityResultHandler(this, (byte) 2));
        ActivityResultContracts.StartActivityForResult importContract = new ActivityResultContracts.StartActivityForResult();
        this.importLauncher = this.registerForActivityResult(importContract, new ActivityResultHandler(this, (byte) 3));
    }

    @Override
    public final void onDestroyView() {
        // Drops the back reference set in onCreatePreferences, so the data store stops pointing at
        // this fragment once its view is gone. The null check covers a view destroyed before
        // preferences were ever created.
        if (this.settings != null) {
            settings.fragment = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears the action installed in onResume, so the singleton holds this fragment's action
        // only while the fragment is resumed.
        SessionPresenter speechService = SessionPresenter.getInstance();
        speechService.pendingAction = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        SessionPresenter speechService = SessionPresenter.getInstance();
        // Action kind 3 is installed again on every resume and cleared by onPause.
        SettingsActionTask speechCallback = new SettingsActionTask(this, (byte) 3);
        speechService.pendingAction = speechCallback;
        // The lookup is null-checked step by step rather than going through findPreference, so a
        // missing manager, screen or key is skipped without a logged warning.
        Preference preference = null;
        PreferenceManager preferenceManager = this.getPreferenceManager();
        if (preferenceManager != null) {
            PreferenceGroup preferenceScreen = preferenceManager.getPreferenceScreen();
            if (preferenceScreen != null) {
                preference = preferenceScreen.findPreference("voice_gender");
            }
        }
        if (preference != null) {
            // Re-apply the same value and notify so the shown state refreshes.
            preference.setSummaryProvider(preference.getSummaryProvider());
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = this.requireContext();
        PreferenceManager preferenceManager = this.getPreferenceManager();
        // The manager's file name and the SharedPreferences opened here both come from
        // getPrefsName, so the data store and the direct read in updatePracticeReminderTime use
        // one file.
        preferenceManager.setSharedPreferencesName(AppUtils2.getPrefsName(context));
        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        String dialectName = AppUtils2.getDialectName(context);
        // Default values handed to the data store, keyed by preference: booleans for switches and
        // strings for lists. The "" for translation_language is the automatic entry of
        // languageCodes, and audio_version defaults to the app's dialect name.
        HashMap defs = new HashMap();
        Boolean bTrue = Boolean.TRUE;
        defs.put("include_translation", bTrue);
        Boolean bFalse = Boolean.FALSE;
        defs.put("search_from_start", bFalse);
        defs.put("sort_by_lang", bTrue);
        defs.put("include_conjugations", bTrue);
        defs.put("translation_language", "");
        defs.put("exclude_old_pronouns", bFalse);
        defs.put("exclude_tu", bFalse);
        defs.put("settings_portuguese_locale", "pt-pt");
        defs.put("second_person_plural_vosotros", bTrue);
        defs.put("second_person_singular_vos", bFalse);
        defs.put("eszett_use_eszett", bTrue);
        defs.put("merge_identical_pronouns", bFalse);
        defs.put("show_verb_step_buttons", bTrue);
        defs.put("highlight_irregular", bTrue);
        defs.put("show_audio", bTrue);
        defs.put("verb_only_audio", bFalse);
        defs.put("audio_version", dialectName);
        defs.put("voice_gender", "automatic");
        defs.put("use_history", bTrue);
        defs.put("settings_sort_history", "date");
        defs.put("allow_analytics", bTrue);
        defs.put("practice_reminder_enabled", bFalse);
        boolean isSpanish = context.getPackageName().contains("spanish");
        // The data store must be set before setPreferencesFromResource so that the inflated
        // preferences are bound to it rather than straight to SharedPreferences.
        SettingsPreferenceHandler dataStore = new SettingsPreferenceHandler(prefs, defs, isSpanish);
        preferenceManager.setPreferenceDataStore(dataStore);
        this.settings = dataStore;
        this.setPreferencesFromResource(R.xml.preferences, rootKey);
        // The back reference is given only after the screen exists; onDestroyView clears it again.
        this.settings.fragment = this;
        enablePreferences(this.getPreferenceScreen());
        // The cast assumes the XML declares translation_language as a ListPreference. None of the
        // findPreference results in this method is null-checked, so each key used here must exist
        // in R.xml.preferences.
        ListPreference translationsPref = (ListPreference) this.findPreference("translation_language");
        // Labels are built from languageNames in order so that label i lines up with
        // languageCodes[i]. The loop bound of 20 must match both array lengths, or the indexing
        // fails.
        CharSequence[] languageLabels = new CharSequence[20];
        for (int i = 0; i < 20; i++) {
            languageLabels[i] = this.getString(SettingsFragment.languageNames[i]);
        }
        translationsPref.setEntries(languageLabels);
        translationsPref.setEntryValues(SettingsFragment.languageCodes);
        // findIndexOfValue returns -1 when the stored code is not among the entry values. The
        // summary provider is removed first because setSummary throws IllegalStateException while
        // one is set; the automatic label is then shown.
        int index = translationsPref.findIndexOfValue(translationsPref.getValue());
        if (index < 0) {
            translationsPref.setSummaryProvider(null);
            Context prefContext = translationsPref.getContext();
            String automaticLabel = prefContext.getString(R.string.settings_translations_automatic);
            translationsPref.setSummary(automaticLabel);
        }
        // Language-specific options follow substrings of the package name. For example, a package
        // containing "portuguese" shows the three Portuguese options and hides the vosotros and
        // vos switches.
        boolean isPortuguese = context.getPackageName().contains("portuguese");
        this.findPreference("exclude_old_pronouns").setVisible(isPortuguese);
        this.findPreference("exclude_tu").setVisible(isPortuguese);
        this.findPreference("settings_portuguese_locale").setVisible(isPortuguese);
        this.findPreference("second_person_plural_vosotros").setVisible(context.getPackageName().contains("spanish"));
        this.findPreference("second_person_singular_vos").setVisible(context.getPackageName().contains("spanish"));
        this.findPreference("eszett_use_eszett").setVisible(context.getPackageName().contains("german"));
        this.findPreference("audio_third_person").setVisible(context.getPackageName().contains("french"));
        Preference pref = this.findPreference("merge_identical_pronouns");
        boolean isGerman = context.getPackageName().contains("german");
        CharSequence arg;
        // German apps put wir / sie / Sie into the title, and every other app gets the Spanish
        // trio.
        if (isGerman) {
            arg = "wir / sie / Sie";
        } else {
            arg = "ellos / ellas / ustedes";
        }
        String summary = this.getString(R.string.settings_merge_pronouns, arg);
        // The title is only reassigned when the text differs.
        if (!TextUtils.equals(summary, pref.getTitle())) {
            pref.setTitle(summary);
        }
        // Needs this.settings, which is assigned above.
        this.updateMergePronounsPreference();
        ListPreference audioVersionPref = (ListPreference) this.findPreference("audio_version");
        // Only dialect apps fill and show audio_version; elsewhere the preference keeps its XML
        // state. Portuguese and English packages get their own pairs, and any other package gets
        // the Spanish pair, castilian and mexico.
        if (AppUtils2.isDialectApp(context)) {
            if (context.getPackageName().contains("portuguese")) {
                audioVersionPref.setEntries(new CharSequence[]{this.getString(R.string.settings_audio_version_country_brazil), this.getString(R.string.settings_audio_version_country_portugal)});
                audioVersionPref.setEntryValues(new CharSequence[]{"brazil", "portugal"});
            } else if (context.getPackageName().contains("english")) {
                audioVersionPref.setEntries(new CharSequence[]{this.getString(R.string.settings_audio_version_country_uk), this.getString(R.string.settings_audio_version_country_usa)});
                audioVersionPref.setEntryValues(new CharSequence[]{"british", "us"});
            } else {
                audioVersionPref.setEntries(new CharSequence[]{this.getString(R.string.settings_audio_version_country_spain), this.getString(R.string.settings_audio_version_country_mexico)});
                audioVersionPref.setEntryValues(new CharSequence[]{"castilian", "mexico"});
            }
            audioVersionPref.setVisible(true);
        }
        Preference voiceGenderPref = (ListPreference) this.findPreference("voice_gender");
        // The voice_gender summary comes from a PreferenceCallback of kind 13 that holds this
        // preference; onResume re-sets the same provider to refresh the text.
        PreferenceCallback listener = new PreferenceCallback(this, voiceGenderPref, (byte) 13);
        voiceGenderPref.setSummaryProvider(listener);
        boolean needsConsent = false;
        // personalised_ads is shown only when pro is not unlocked and the consent status equals 3.
        // When pro is unlocked, short-circuiting skips the consent query entirely.
        if (!AppUtils2.isProUnlocked(context) && NetworkRetryState.get(context).consentHolderProvider.get().getConsentStatus() == 3) {
            needsConsent = true;
        }
        this.findPreference("personalised_ads").setVisible(needsConsent);
        // Unboxing assumes the stored flag is a non-null Boolean.
        boolean practiceVisible = (Boolean) ConsentStatus.get(AdConsentKey.SECTION_PRACTICE);
        this.findPreference("section_practice").setVisible(practiceVisible);
        ListPreference goalPref = (ListPreference) this.findPreference("practice_daily_goal");
        // Only the first three goal values get labels. Each value both picks the plural form and
        // fills the format argument. Entry values are not set here.
        int[] goalValues = GoalStorage.goalValues;
        CharSequence[] goalLabels = new CharSequence[3];
        int goalIndex = 0;
        while (goalIndex < 3) {
            Resources resources = this.getResources();
            goalLabels[goalIndex] = resources.getQuantityString(R.plurals.practice_goal_option, goalValues[goalIndex], goalValues[goalIndex]);
            goalIndex += 1;
        }
        goalPref.setEntries(goalLabels);
        SwitchPreferenceCompat reminderPref = (SwitchPreferenceCompat) this.findPreference("practice_reminder_enabled");
        // A change listener of kind 1 watches the reminder switch. The time summary is then filled
        // from the stored preferences.
        ActivityResultHandler changeListener = new ActivityResultHandler(this, (byte) 1);
        reminderPref.setOnPreferenceChangeListener(changeListener);
        this.updatePracticeReminderTime();
        SettingsActionTask settingsAction = new SettingsActionTask(this, (byte) 2);
        this.bindClick(settingsAction, "practice_reminder_time");
        SwitchPreferenceCompat historyPref = (SwitchPreferenceCompat) this.findPreference("use_history");
        // The history summary is formatted with the number 50.
        String summaryText = this.getString(R.string.settings_history_info, 50);
        historyPref.setSummary(summaryText);
        ProDataImporter tenseSelection = new ProDataImporter(this, context, (byte) 1);
        this.bindClick(tenseSelection, "select_tenses");
        SettingsActionTask voiceDataDownload = new SettingsActionTask(this, (byte) 4);
        this.bindClick(voiceDataDownload, "download_voice_data");
        SettingsActionTask clearHistory = new SettingsActionTask(this, (byte) 5);
        this.bindClick(clearHistory, "clear_history");
        SettingsActionTask exportFavourites = new SettingsActionTask(this, (byte) 6);
        this.bindClick(exportFavourites, "export_favourites");
        SettingsActionTask importFavourites = new SettingsActionTask(this, (byte) 7);
        this.bindClick(importFavourites, "import_favourites");
        Preference importProPref = this.findPreference("import_pro");
        // In a non-pro app, import_pro is visible only when the pro app's provider resolves. For a
        // pro package name P, the authority tried is P.prodata, and resolveContentProvider returns
        // null when nothing is registered under it. In the pro app the option is always hidden.
        if (!AppUtils2.isProPackage(context)) {
            String proPackageName = AppUtils2.getProPackageName(context);
            String dataProviderAuthority = proPackageName.concat(".prodata");
            boolean hasProProvider = context.getPackageManager().resolveContentProvider(dataProviderAuthority, 0) != null;
            importProPref.setVisible(hasProProvider);
        } else {
            importProPref.setVisible(false);
        }
        // The click action is bound whether or not import_pro is visible.
        SettingsActionTask importProData = new SettingsActionTask(this, (byte) 0);
        this.bindClick(importProData, "import_pro");
        SettingsActionTask personalisedAds = new SettingsActionTask(this, (byte) 1);
        this.bindClick(personalisedAds, "personalised_ads");
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // Any preference other than a ListPreference keeps the library's dialog.
        if (!(preference instanceof ListPreference)) {
            super.onDisplayPreferenceDialog(preference);
        } else {
            ListPreference listPreference = (ListPreference) preference;
            MaterialAlertDialogBuilder builder = this.createDialogBuilder();
            CharSequence title = listPreference.getTitle();
            builder.setTitle(title);
            // With no matching value the index is -1, which leaves no item checked. A
            // ListSelectListener of kind 1 receives taps, and Cancel only dismisses the dialog.
            int selectedValueIndex = listPreference.findIndexOfValue(listPreference.getValue());
            builder.setSingleChoiceItems(listPreference.getEntries(), selectedValueIndex, new ListSelectListener(listPreference, (byte) 1));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    }

    /**
     * Deletes every history row through the content provider (null selection), then notifies
     * observers of historyUri. The snackbar appears only when asked for and when the coordinator
     * layout is present in this fragment's view.
     */
    public final void clearHistory(boolean showSnackbar) {
        Context context = this.requireContext();
        ContentResolver resolver = context.getContentResolver();
        Uri historyUri = VerbContentProvider.historyUri;
        resolver.delete(historyUri, null, null);
        context.getContentResolver().notifyChange(historyUri, null);
        View layout = this.getView().findViewById(R.id.coordinator_layout);
        if (showSnackbar && layout != null) {
            CharSequence message = layout.getResources().getText(R.string.settings_history_items_cleared);
            Snackbar.make(layout, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * All dialogs on this screen are built from this themed builder.
     */
    public final MaterialAlertDialogBuilder createDialogBuilder() {
        Context context = this.requireContext();
        int themeResId = R.style.ThemeOverlay_App_SettingsDialog;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, themeResId);
        return builder;
    }

    /**
     * Routes a click on the keyed preference to the runnable through a RunnableClickListener. The
     * key must exist, because the findPreference result is not null-checked.
     */
    public final void bindClick(Runnable runnable, String key) {
        Preference preference = this.findPreference(key);
        RunnableClickListener listener = new RunnableClickListener(runnable);
        preference.setOnPreferenceClickListener(listener);
    }

    /**
     * Success shows a short toast. An IOException from the CSV import becomes an error dialog,
     * while any other exception passes through to the caller.
     */
    public final void importData(boolean isProFile, Uri uri) {
        try {
            (new ObjectHolder(this.requireActivity(), (byte) 21)).importVerbsCsv(isProFile, uri);
            Toast.makeText(this.requireContext(), R.string.import_success_message, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            MaterialAlertDialogBuilder dlgBuilder = this.createDialogBuilder();
            dlgBuilder.setTitle(R.string.import_error);
            dlgBuilder.setMessage(R.string.import_error_message);
            dlgBuilder.setPositiveButton(R.string.common_ok, null);
            dlgBuilder.show();
        }
    }

    /**
     * Looks the key up on the current screen. It returns null, with a warning naming the key, when
     * the manager, the screen or the preference is missing.
     */
    public final Preference findPreference(String prefKey) {
        PreferenceManager preferenceManager = this.getPreferenceManager();
        Preference pref;
        if (preferenceManager != null && preferenceManager.getPreferenceScreen() != null) {
            PreferenceGroup screen = preferenceManager.getPreferenceScreen();
            pref = screen.findPreference(prefKey);
        } else {
            pref = null;
        }
        if (pref != null) {
            return pref;
        }
        Log.w("SettingsFragment", "No preference ".concat(prefKey));
        return null;
    }

    /**
     * German apps always show the merge option. Spanish apps show it only when vosotros is off,
     * which is read with true as the default. Any other app hides it. Example: a Spanish app with
     * vosotros switched off gives false || (true && true), so the option is shown.
     */
    public final void updateMergePronounsPreference() {
        Context context = this.requireContext();
        boolean isGerman = context.getPackageName().contains("german");
        boolean showMergePronouns = isGerman
                || context.getPackageName().contains("spanish") && !this.settings.getBoolean("second_person_plural_vosotros", true);
        this.findPreference("merge_identical_pronouns").setVisible(showMergePronouns);
    }

    /**
     * Reads the raw SharedPreferences rather than the data store and falls back to "19:00" when
     * nothing is stored. It parses the string twice, once for the hour and once for the minute,
     * rebuilds a time string from them and shows it formatted for the context.
     */
    public final void updatePracticeReminderTime() {
        Preference pref = this.findPreference("practice_reminder_time");
        Context context = this.requireContext();
        Context prefsContext = this.requireContext();
        SharedPreferences prefs = prefsContext.getSharedPreferences(AppUtils2.getPrefsName(prefsContext), Context.MODE_PRIVATE);
        String stored = prefs.getString("practice_reminder_time", "19:00");
        int hour = GoalStorage.parseTime(stored).getHour();
        int minute = GoalStorage.parseTime(stored).getMinute();
        pref.setSummary(AppHelpers.formatTime(context, GoalStorage.toTimeString(hour, minute)));
    }
}
