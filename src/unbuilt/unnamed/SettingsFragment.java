package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.itipton.spanishverbs.pro.R;

import java.io.IOException;
import java.util.HashMap;

import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;
import verbs.itipton.com.verbconjugationsandroid.utils.ProDataProvider;

public class SettingsFragment extends BasePreferenceFragment {
    /**
     * Parallel to languageNames: the label at index i goes with the code at index i. Both hold 20
     * entries, and entry 0 pairs with the automatic label.
     */
    public static final String[] languageCodes = new String[]{"", "ar", "cs", "en", "da", "nl", "fi", "fr", "de", "el", "hu", "it", "nb", "fa", "pl", "pt", "sk", "es", "sv", "tr"};
    public static final int[] languageNames = new int[]{R.string.settings_translations_automatic, R.string.settings_translations_arabic, R.string.settings_translations_czech,
            R.string.settings_translations_english, R.string.settings_translations_danish, R.string.settings_translations_dutch, R.string.settings_translations_finnish,
            R.string.settings_translations_french, R.string.settings_translations_german, R.string.settings_translations_greek, R.string.settings_translations_hungarian,
            R.string.settings_translations_italian, R.string.settings_translations_norwegian, R.string.settings_translations_persian, R.string.settings_translations_polish,
            R.string.settings_translations_portuguese, R.string.settings_translations_slovak, R.string.settings_translations_spanish, R.string.settings_translations_swedish,
            R.string.settings_translations_turkish};
    public SettingsPreferenceHandler settings;
    public WeakFragmentOperation exportLauncher;
    public WeakFragmentOperation pickerLauncher;
    public WeakFragmentOperation importLauncher;

    /**
     * Walks the whole tree, descending into nested groups, and sets the same two flags on every
     * preference.
     */
    public static void enablePreferences(PreferenceGroup group) {
        for (int i = 0; i < group.O.size(); i++) {
            Preference preference = group.B(i);
            preference.z = true;
            preference.A = false;
            if (preference instanceof PreferenceGroup) {
                enablePreferences((PreferenceGroup) preference);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Launchers are registered in onCreate because registration must happen before the
        // fragment starts. The handler byte picks how each result is handled; export and import
        // share contract kind 2.
        ResultContract exportContract = new ResultContract((byte) 2);
        WeakFragmentOperation exportOperation = (WeakFragmentOperation) this.registerForActivityResult(new ActivityResultHandler(this, (byte) 0), exportContract);
        this.exportLauncher = exportOperation;
        ResultContract pickerContract = new ResultContract((byte) 1);
        WeakFragmentOperation pickerOperation = (WeakFragmentOperation) this.registerForActivityResult(new ActivityResultHandler(this, (byte) 2), pickerContract);
        this.pickerLauncher = pickerOperation;
        ResultContract importContract = new ResultContract((byte) 2);
        WeakFragmentOperation importOperation = (WeakFragmentOperation) this.registerForActivityResult(new ActivityResultHandler(this, (byte) 3), importContract);
        this.importLauncher = importOperation;
    }

    @Override
    public final void onDestroyView() {
        // Drops the handler's link back to this fragment once its view is gone.
        if (this.settings != null) {
            settings.fragment = null;
        }
        // Sets mCalled as the base implementation would, because the fragment framework checks it
        // after each lifecycle callback.
        this.mCalled = true;
    }

    @Override
    public final void onPause() {
        SpeechService speechService = SpeechService.getInstance();
        // The speech callback is detached while paused; onResume installs a fresh one.
        speechService.speechSettings = null;
        this.mCalled = true;
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
        SpeechService speechService = SpeechService.getInstance();
        SettingsActionTask speechCallback = new SettingsActionTask(this, (byte) 3);
        speechService.speechSettings = speechCallback;
        Preference preference = null;
        PreferenceHost preferenceManager = this.preferenceHost;
        if (preferenceManager != null) {
            PreferenceGroup preferenceScreen = preferenceManager.preferenceScreen;
            if (preferenceScreen != null) {
                preference = preferenceScreen.A("voice_gender");
            }
        }
        // The lookup is null when no screen is attached yet, so nothing is refreshed then.
        if (preference != null) {
            // Re-apply the same value and notify so the shown state refreshes.
            preference.L = preference.L;
            preference.i();
        }
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        Context context = this.requireContext();
        PreferenceHost preferenceManager = this.preferenceHost;
        // The prefs name must be set and the cache cleared before inflation, so preferences bind
        // to the app's named file.
        preferenceManager.prefsName = AppUtils2.getPrefsName(context);
        preferenceManager.cache = null;
        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.getPrefsName(context), 0);
        Object preferenceKeys = SettingsPreferenceHandler.BOOLEAN_KEYS;
        String dialectName = AppUtils2.getDialectName(context);
        // Defaults keyed by preference key. Switch keys take a Boolean and list keys a String,
        // matching how they are read.
        HashMap defs = new HashMap();
        Boolean b2 = Boolean.TRUE;
        defs.put("include_translation", b2);
        Boolean bFalse = Boolean.FALSE;
        defs.put("search_from_start", bFalse);
        defs.put("sort_by_lang", b2);
        defs.put("include_conjugations", b2);
        defs.put("translation_language", "");
        defs.put("exclude_old_pronouns", bFalse);
        defs.put("exclude_tu", bFalse);
        defs.put("settings_portuguese_locale", "pt-pt");
        defs.put("second_person_plural_vosotros", b2);
        defs.put("second_person_singular_vos", bFalse);
        defs.put("eszett_use_eszett", b2);
        defs.put("merge_identical_pronouns", bFalse);
        defs.put("show_verb_step_buttons", b2);
        defs.put("highlight_irregular", b2);
        defs.put("show_audio", b2);
        defs.put("verb_only_audio", bFalse);
        // The audio default follows the installed app's dialect.
        defs.put("audio_version", dialectName);
        Gender gender = Gender.AUTOMATIC;
        defs.put("voice_gender", "automatic");
        defs.put("use_history", b2);
        defs.put("settings_sort_history", "date");
        defs.put("allow_analytics", b2);
        defs.put("practice_reminder_enabled", bFalse);
        boolean isSpanish = context.getPackageName().contains("spanish");
        SettingsPreferenceHandler dataStore = new SettingsPreferenceHandler(prefs, defs, isSpanish);
        preferenceManager.dataStore = dataStore;
        this.settings = (SettingsPreferenceHandler) dataStore;
        PreferenceHost preferenceManager2 = this.preferenceHost;
        // Reached only if the preference host is missing, which means the method ran before
        // super.onCreate.
        if (preferenceManager2 == null) {
            Checks2.checkState("This should be called after super.onCreate.");
            return;
        }
        Context prefContext = this.requireContext();
        // Editing stays true while the inflated tree is attached. Any pending editor is applied
        // once before the flag is cleared.
        preferenceManager2.editing = true;
        PreferenceInflater inflater = new PreferenceInflater(prefContext, preferenceManager2);
        XmlResourceParser parser = prefContext.getResources().getXml(R.xml.preferences);
        PreferenceGroup inflated;
        try {
            inflated = inflater.inflate(parser);
        } finally {
            // The parser is closed even when inflation throws.
            parser.close();
        }
        PreferenceScreen root = (PreferenceScreen) inflated;
        Preference preference = root;
        preference.l(preferenceManager2);
        SharedPreferences.Editor editor = preferenceManager2.editor;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager2.editing = false;
        // A root key selects a sub-screen. A key that is not a PreferenceScreen fails and returns
        // with no screen swapped in.
        if (rootKey != null) {
            preference = root.A(rootKey);
            if (!(preference instanceof PreferenceScreen)) {
                Check.fail(ErrorUtils.buildMessage("Preference object with key ", rootKey, " is not a PreferenceScreen"));
                return;
            }
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) preference;
        PreferenceHost preferenceManager3 = this.preferenceHost;
        PreferenceGroup oldScreen = preferenceManager3.preferenceScreen;
        // The screen is only swapped when it differs from the current one. The hasMessages check
        // keeps at most one pending message 1 while visible.
        if (preferenceScreen != oldScreen) {
            if (oldScreen != null) {
                oldScreen.o();
            }
            preferenceManager3.preferenceScreen = preferenceScreen;
            this.needsRefresh = true;
            if (this.visible) {
                Handler handler = this.handler;
                if (!handler.hasMessages(1)) {
                    Message obtain = handler.obtainMessage(1);
                    obtain.sendToTarget();
                }
            }
        }
        // The handler gets its fragment link only after the screen is in place.
        this.settings.fragment = this;
        enablePreferences(this.preferenceHost.preferenceScreen);
        ListPreference translationsPref = (ListPreference) this.findPreference("translation_language");
        // The loop bound 20 must match both language arrays, or the loop goes out of bounds.
        CharSequence[] languageNamesTemp = new CharSequence[20];
        for (int i = 0; i < 20; i++) {
            languageNamesTemp[i] = this.getString(SettingsFragment.languageNames[i]);
        }
        translationsPref.C(languageNamesTemp);
        translationsPref.U = SettingsFragment.languageCodes;
        int index = translationsPref.A(translationsPref.V);
        // A stored code that is not in languageCodes gives a negative index. In that case the
        // automatic label is shown as the summary.
        if (index < 0) {
            translationsPref.L = null;
            translationsPref.i();
            Context prefContext2 = translationsPref.a;
            int value = R.string.settings_translations_automatic;
            String automaticLabel = prefContext2.getString(value);
            translationsPref.w(automaticLabel);
        }
        boolean isPortuguese = context.getPackageName().contains("portuguese");
        // Each language-specific option is passed true only when the package name contains that
        // language word.
        this.findPreference("exclude_old_pronouns").x(isPortuguese);
        this.findPreference("exclude_tu").x(isPortuguese);
        this.findPreference("settings_portuguese_locale").x(isPortuguese);
        this.findPreference("second_person_plural_vosotros").x(context.getPackageName().contains("spanish"));
        this.findPreference("second_person_singular_vos").x(context.getPackageName().contains("spanish"));
        this.findPreference("eszett_use_eszett").x(context.getPackageName().contains("german"));
        this.findPreference("audio_third_person").x(context.getPackageName().contains("french"));
        Preference pref = this.findPreference("merge_identical_pronouns");
        boolean isGerman = context.getPackageName().contains("german");
        CharSequence arg;
        // German packages list German pronouns. Every other package gets the Spanish ones.
        if (isGerman) {
            String summary = "wir / sie / Sie";
            arg = summary;
        } else {
            String summary2 = "ellos / ellas / ustedes";
            arg = summary2;
        }
        int id = R.string.settings_merge_pronouns;
        String summary = this.getString(id, arg);
        // The summary is only reassigned when the text differs.
        if (!TextUtils.equals(summary, pref.h)) {
            pref.h = summary;
            pref.i();
        }
        this.updateMergePronounsPreference();
        ListPreference audioVersionPref = (ListPreference) this.findPreference("audio_version");
        // Only dialect apps get a two-entry audio list. Any package that is neither Portuguese nor
        // English gets the Spanish pair, and labels and values must stay in the same order.
        if (AppUtils2.isDialectApp(context)) {
            if (context.getPackageName().contains("portuguese")) {
                audioVersionPref.C(new CharSequence[]{this.getString(R.string.settings_audio_version_country_brazil), this.getString(R.string.settings_audio_version_country_portugal)});
                audioVersionPref.U = new CharSequence[]{"brazil", "portugal"};
            } else if (context.getPackageName().contains("english")) {
                audioVersionPref.C(new CharSequence[]{this.getString(R.string.settings_audio_version_country_uk), this.getString(R.string.settings_audio_version_country_usa)});
                audioVersionPref.U = new CharSequence[]{"british", "us"};
            } else {
                audioVersionPref.C(new CharSequence[]{this.getString(R.string.settings_audio_version_country_spain), this.getString(R.string.settings_audio_version_country_mexico)});
                audioVersionPref.U = new CharSequence[]{"castilian", "mexico"};
            }
            audioVersionPref.x(true);
        }
        Preference voiceGenderPref = (ListPreference) this.findPreference("voice_gender");
        PreferenceCallback listener = new PreferenceCallback(this, voiceGenderPref, (byte) 13);
        voiceGenderPref.L = listener;
        voiceGenderPref.i();
        boolean needsConsent = false;
        // True only for installs without pro unlocked whose consent status equals 3.
        if (!AppUtils2.isProUnlocked(context) && ((ConsentHolder) ((ValueHolder) NetworkRetryState.get(context).holder).getValue()).getConsentStatus() == 3) {
            needsConsent = true;
        }
        this.findPreference("personalised_ads").x(needsConsent);
        boolean practiceVisible = (Boolean) RemoteConfig.get(ConfigKeys.SECTION_PRACTICE);
        this.findPreference("section_practice").x(practiceVisible);
        ListPreference goalPref = (ListPreference) this.findPreference("practice_daily_goal");
        int[] goalValues = GoalStorage.goalValues;
        CharSequence[] goalLabels = new CharSequence[3];
        int goalIndex = 0;
        // Assumes exactly three goal values. Each value picks the plural form and is also the
        // number shown, so a goal of 10 gives the plural form for 10 with "10" in it.
        while (goalIndex < 3) {
            Resources resources = this.getResources();
            int pluralsRes = R.plurals.practice_goal_option;
            Object[] args = new Object[1];
            args[0] = goalValues[goalIndex];
            goalLabels[goalIndex] = resources.getQuantityString(pluralsRes, goalValues[goalIndex], args);
            goalIndex += 1;
        }
        goalPref.C(goalLabels);
        SwitchPreferenceCompat reminderPref = (SwitchPreferenceCompat) this.findPreference("practice_reminder_enabled");
        ActivityResultHandler changeListener = new ActivityResultHandler(this, (byte) 1);
        reminderPref.e = changeListener;
        this.updatePracticeReminderTime();
        SettingsActionTask settingsAction = new SettingsActionTask(this, (byte) 2);
        this.bindClick(settingsAction, "practice_reminder_time");
        SwitchPreferenceCompat historyPref = (SwitchPreferenceCompat) this.findPreference("use_history");
        // The history summary is formatted with the number 50.
        String summaryText = this.getString(R.string.settings_history_info, 50);
        historyPref.w(summaryText);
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
        int proDataValue = ProDataProvider.defaultValue;
        // Pro installs always pass false. Other installs pass true only if a content provider
        // answers at the pro package name plus ".prodata".
        if (!AppUtils2.isProPackage(context)) {
            String proPackageName = AppUtils2.getProPackageName(context);
            String dataProviderAuthority = proPackageName.concat(".prodata");
            boolean hasProProvider = context.getPackageManager().resolveContentProvider(dataProviderAuthority, 0) != null;
            importProPref.x(hasProProvider);
        } else {
            importProPref.x(false);
        }
        SettingsActionTask importProData = new SettingsActionTask(this, (byte) 0);
        this.bindClick(importProData, "import_pro");
        SettingsActionTask personalisedAds = new SettingsActionTask(this, (byte) 1);
        this.bindClick(personalisedAds, "personalised_ads");
    }

    @Override
    public final void onDisplayPreferenceDialog(DialogPreference preference) {
        // List preferences get a themed single-choice dialog with the current value preselected.
        // All other dialog preferences use the default handling.
        if (!(preference instanceof ListPreference)) {
            super.onDisplayPreferenceDialog(preference);
        } else {
            ListPreference listPreference = (ListPreference) preference;
            AlertBuilder builder = this.createDialogBuilder();
            CharSequence title = listPreference.h;
            ((AlertDialogParams) builder.params).title = title;
            int selectedValueIndex = listPreference.A(listPreference.V);
            // Choosing an item goes through ListSelectListener; cancelling leaves the value
            // unchanged.
            builder.setSingleChoiceItems(listPreference.T, selectedValueIndex, new ListSelectListener(listPreference, (byte) 1));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    }

    /**
     * Deletes every history row, since the selection is null, then notifies the history URI so
     * observers reload. The snackbar appears only when asked for and the layout exists.
     */
    public final void clearHistory(boolean showSnackbar) {
        Context context = this.requireContext();
        ContentResolver resolver = context.getContentResolver();
        Uri historyUri = VerbContentProvider.historyUri;
        resolver.delete(historyUri, null, null);
        context.getContentResolver().notifyChange(historyUri, null);
        View layout = this.getView().findViewById(R.id.coordinator_layout);
        if (showSnackbar && layout != null) {
            int[] snackbarIds = CallbackHolder.SNACKBAR_IDS;
            CharSequence message = layout.getResources().getText(R.string.settings_history_items_cleared);
            CallbackHolder.makeSnackbar(layout, message, 0).show();
        }
    }

    public final AlertBuilder createDialogBuilder() {
        Context context = this.requireContext();
        int themeResId = R.style.ThemeOverlay_App_SettingsDialog;
        AlertBuilder builder = new AlertBuilder(context, themeResId);
        return builder;
    }

    /**
     * The key must exist on the current screen, because findPreference returns null for a missing
     * key.
     */
    public final void bindClick(Runnable runnable, String key) {
        Preference preference = this.findPreference(key);
        RunnableClickListener listener = new RunnableClickListener(runnable);
        preference.f = listener;
    }

    /**
     * The success toast shows only after the import returns normally. An IOException shows an
     * error dialog instead, and other exceptions are not caught.
     */
    public final void importData(boolean isProFile, Uri uri) {
        try {
            (new ObjectHolder(this.getView(), (byte) 21)).importVerbsCsv(isProFile, uri);
            Toast.makeText(this.requireContext(), R.string.import_success_message, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            AlertBuilder dlgBuilder = this.createDialogBuilder();
            dlgBuilder.setTitle(R.string.import_error);
            dlgBuilder.setMessage(R.string.import_error_message);
            dlgBuilder.setPositiveButton(R.string.common_ok);
            dlgBuilder.show();
        }
    }

    /**
     * Returns null, with a warning, when no screen is attached or the key is absent. Callers that
     * use the result directly need the key to exist in the preferences XML.
     */
    public final Preference findPreference(String prefKey) {
        PreferenceHost preferenceManager4 = this.preferenceHost;
        Preference pref;
        if (preferenceManager4 != null && preferenceManager4.preferenceScreen != null) {
            PreferenceGroup screen = preferenceManager4.preferenceScreen;
            pref = screen.A(prefKey);
        } else {
            pref = null;
        }
        if (pref != null) {
            return pref;
        }
        Check.warn("No preference ".concat(prefKey));
        return null;
    }

    public final void updateMergePronounsPreference() {
        Context context = this.requireContext();
        boolean isGerman = context.getPackageName().contains("german");
        // Always true for German. For Spanish it is true only while vosotros is off, and an unset
        // vosotros value counts as on.
        boolean showMergePronouns = isGerman
                || context.getPackageName().contains("spanish") && !this.settings.getBoolean("second_person_plural_vosotros", true);
        this.findPreference("merge_identical_pronouns").x(showMergePronouns);
    }

    public final void updatePracticeReminderTime() {
        Preference pref = this.findPreference("practice_reminder_time");
        Context context = this.requireContext();
        Context prefsContext = this.requireContext();
        SharedPreferences prefs = prefsContext.getSharedPreferences(AppUtils2.getPrefsName(prefsContext), 0);
        // A missing stored time falls back to "19:00". The string is parsed separately for the
        // hour and for the minute.
        String stored = prefs.getString("practice_reminder_time", "19:00");
        int hour = GoalStorage.parse(stored).getHour();
        int minute = GoalStorage.parse(stored).getMinute();
        pref.w(AppHelpers.formatTime(context, GoalStorage.format(hour, minute)));
    }
}
