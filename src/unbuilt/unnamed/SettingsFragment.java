/*
 * Inflates R.xml.preferences into a PreferenceScreen and installs it, narrowed to the sub-screen
 * named by rootKey when one is given, then schedules a refresh if the fragment is visible.
 */
package unnamed;

// Parts of SettingsFragment not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// the inflation that PreferenceFragmentCompat.setPreferencesFromResource does there (library
// internals) and a read of ProDataProvider.defaultValue and of CallbackHolder.SNACKBAR_IDS (statics
// nothing uses).
// ----
import android.content.res.XmlResourceParser;
// ----
import android.os.Handler;
import android.os.Message;
// ----
import androidx.preference.PreferenceScreen;
// ----
import verbs.itipton.com.verbconjugationsandroid.utils.ProDataProvider;
// ----
        PreferenceHost preferenceManager2 = this.preferenceHost;
        /**
         * With no host, as when called before super.onCreate, the state check fires and nothing is
         * inflated.
         */
        if (preferenceManager2 == null) {
            Checks2.checkState("This should be called after super.onCreate.");
            return;
        }
        Context prefContext = this.requireContext();
        /**
         * Editing mode is on only during inflation. Edits gathered in the editor are applied in
         * one apply call before the mode is switched off.
         */
        preferenceManager2.editing = true;
        PreferenceInflater inflater = new PreferenceInflater(prefContext, preferenceManager2);
        XmlResourceParser parser = prefContext.getResources().getXml(R.xml.preferences);
        PreferenceGroup inflated;
        try {
            inflated = inflater.inflate(parser);
        } finally {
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
        /**
         * A non-null rootKey must name a nested PreferenceScreen; otherwise the check fails and no
         * screen is installed.
         */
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
        /**
         * Installing the same screen again is skipped. Otherwise the new screen is stored and
         * needsRefresh is set.
         */
        if (preferenceScreen != oldScreen) {
            if (oldScreen != null) {
                oldScreen.o();
            }
            preferenceManager3.preferenceScreen = preferenceScreen;
            this.needsRefresh = true;
            if (this.visible) {
                Handler handler = this.handler;
                // The hasMessages check keeps at most one refresh message queued. When the
                // fragment is not visible, only the flag is set.
                if (!handler.hasMessages(1)) {
                    Message obtain = handler.obtainMessage(1);
                    obtain.sendToTarget();
                }
            }
        }
// ----
        int proDataValue = ProDataProvider.defaultValue;
// ----
            int[] snackbarIds = CallbackHolder.SNACKBAR_IDS;
