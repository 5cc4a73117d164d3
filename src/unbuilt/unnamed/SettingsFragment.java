package unnamed;

// Parts of SettingsFragment not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// library internals and names that AndroidX's public calls and the app's own names replace there.
// ----
import android.content.res.XmlResourceParser;
// ----
import android.os.Handler;
import android.os.Message;
// ----
import androidx.preference.DialogPreference;
// ----
import androidx.preference.PreferenceScreen;
// ----
import verbs.itipton.com.verbconjugationsandroid.utils.ProDataProvider;
// ----
public class SettingsFragment extends BasePreferenceFragment {
// ----
    public WeakFragmentOperation exportLauncher;
    public WeakFragmentOperation pickerLauncher;
    public WeakFragmentOperation importLauncher;
// ----
        for (int i = 0; i < group.O.size(); i++) {
            Preference preference = group.B(i);
            preference.z = true;
            preference.A = false;
// ----
        ResultContract exportContract = new ResultContract((byte) 2);
        WeakFragmentOperation exportOperation = (WeakFragmentOperation) this.registerForActivityResult(new ActivityResultHandler(this, (byte) 0), exportContract);
// ----
        ResultContract pickerContract = new ResultContract((byte) 1);
        WeakFragmentOperation pickerOperation = (WeakFragmentOperation) this.registerForActivityResult(new ActivityResultHandler(this, (byte) 2), pickerContract);
// ----
        ResultContract importContract = new ResultContract((byte) 2);
        WeakFragmentOperation importOperation = (WeakFragmentOperation) this.registerForActivityResult(new ActivityResultHandler(this, (byte) 3), importContract);
// ----
        // Sets mCalled as the base implementation would, because the fragment framework checks it
        // after each lifecycle callback.
        this.mCalled = true;
// ----
        this.mCalled = true;
// ----
        this.mCalled = true;
// ----
        PreferenceHost preferenceManager = this.preferenceHost;
// ----
            PreferenceGroup preferenceScreen = preferenceManager.preferenceScreen;
// ----
                preference = preferenceScreen.A("voice_gender");
// ----
            preference.L = preference.L;
            preference.i();
// ----
    public final void onCreatePreferences(String rootKey) {
// ----
        PreferenceHost preferenceManager = this.preferenceHost;
// ----
        preferenceManager.prefsName = AppUtils2.getPrefsName(context);
        preferenceManager.cache = null;
// ----
        preferenceManager.dataStore = dataStore;
// ----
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
// ----
        enablePreferences(this.preferenceHost.preferenceScreen);
// ----
        translationsPref.C(languageNamesTemp);
        translationsPref.U = SettingsFragment.languageCodes;
        int index = translationsPref.A(translationsPref.V);
// ----
            translationsPref.L = null;
            translationsPref.i();
            Context prefContext2 = translationsPref.a;
// ----
            translationsPref.w(automaticLabel);
// ----
        this.findPreference("exclude_old_pronouns").x(isPortuguese);
        this.findPreference("exclude_tu").x(isPortuguese);
        this.findPreference("settings_portuguese_locale").x(isPortuguese);
        this.findPreference("second_person_plural_vosotros").x(context.getPackageName().contains("spanish"));
        this.findPreference("second_person_singular_vos").x(context.getPackageName().contains("spanish"));
        this.findPreference("eszett_use_eszett").x(context.getPackageName().contains("german"));
        this.findPreference("audio_third_person").x(context.getPackageName().contains("french"));
// ----
        // The summary is only reassigned when the text differs.
        if (!TextUtils.equals(summary, pref.h)) {
            pref.h = summary;
            pref.i();
// ----
                audioVersionPref.C(new CharSequence[]{this.getString(R.string.settings_audio_version_country_brazil), this.getString(R.string.settings_audio_version_country_portugal)});
                audioVersionPref.U = new CharSequence[]{"brazil", "portugal"};
// ----
                audioVersionPref.C(new CharSequence[]{this.getString(R.string.settings_audio_version_country_uk), this.getString(R.string.settings_audio_version_country_usa)});
                audioVersionPref.U = new CharSequence[]{"british", "us"};
// ----
                audioVersionPref.C(new CharSequence[]{this.getString(R.string.settings_audio_version_country_spain), this.getString(R.string.settings_audio_version_country_mexico)});
                audioVersionPref.U = new CharSequence[]{"castilian", "mexico"};
// ----
            audioVersionPref.x(true);
// ----
        voiceGenderPref.L = listener;
        voiceGenderPref.i();
// ----
        if (!AppUtils2.isProUnlocked(context) && ((ConsentHolder) ((ValueHolder) NetworkRetryState.get(context).holder).getValue()).getConsentStatus() == 3) {
// ----
        this.findPreference("personalised_ads").x(needsConsent);
        boolean practiceVisible = (Boolean) RemoteConfig.get(ConfigKeys.SECTION_PRACTICE);
        this.findPreference("section_practice").x(practiceVisible);
// ----
        goalPref.C(goalLabels);
// ----
        reminderPref.e = changeListener;
// ----
        historyPref.w(summaryText);
// ----
        int proDataValue = ProDataProvider.defaultValue;
// ----
            importProPref.x(hasProProvider);
// ----
            importProPref.x(false);
// ----
    public final void onDisplayPreferenceDialog(DialogPreference preference) {
// ----
            AlertBuilder builder = this.createDialogBuilder();
            CharSequence title = listPreference.h;
            ((AlertDialogParams) builder.params).title = title;
            int selectedValueIndex = listPreference.A(listPreference.V);
// ----
            builder.setSingleChoiceItems(listPreference.T, selectedValueIndex, new ListSelectListener(listPreference, (byte) 1));
// ----
            int[] snackbarIds = CallbackHolder.SNACKBAR_IDS;
// ----
            CallbackHolder.makeSnackbar(layout, message, 0).show();
// ----
    public final AlertBuilder createDialogBuilder() {
// ----
        AlertBuilder builder = new AlertBuilder(context, themeResId);
// ----
        preference.f = listener;
// ----
            (new ObjectHolder(this.getView(), (byte) 21)).importVerbsCsv(isProFile, uri);
// ----
            AlertBuilder dlgBuilder = this.createDialogBuilder();
// ----
            dlgBuilder.setPositiveButton(R.string.common_ok);
// ----
        PreferenceHost preferenceManager4 = this.preferenceHost;
// ----
        if (preferenceManager4 != null && preferenceManager4.preferenceScreen != null) {
            PreferenceGroup screen = preferenceManager4.preferenceScreen;
            pref = screen.A(prefKey);
// ----
        Check.warn("No preference ".concat(prefKey));
// ----
        this.findPreference("merge_identical_pronouns").x(showMergePronouns);
// ----
        int hour = GoalStorage.parse(stored).getHour();
        int minute = GoalStorage.parse(stored).getMinute();
        pref.w(AppHelpers.formatTime(context, GoalStorage.format(hour, minute)));
