/*
 * Supplies a verb list with the names of the two data columns it shows and the view ids those
 * columns go to. The column names come from stored preferences: the chosen translation language
 * picks the second column, falling back to the device language and finally to english, while the
 * sort flag decides which of the two comes first. The verb's own column comes from the app
 * language checks, in a plain or a simplified form. Every preference and language lookup goes
 * through getActivity(), so these helpers need the fragment to be attached.
 */
package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.ListFragment;

import java.util.Locale;

import verbs.itipton.com.verbconjugationsandroid.R;
import verbs.itipton.com.verbconjugationsandroid.utils.AppUtils;

public abstract class BaseVerbListFragment extends ListFragment {

    /**
     * Index 0 is the main text view and index 1 the translation view, so whatever column
     * getViewFromColumns puts first is the one shown in R.id.main.
     */
    protected int[] getBindToColumns() {
        return new int[] {R.id.main, R.id.translation};
    }

    protected String[] getViewFromColumns() {
        SharedPreferences prefs = getActivity().getSharedPreferences("com.itipton.sv", Context.MODE_PRIVATE);
        String translationLang = prefs.getString("translation_language", "");
        // When true (the default), the verb's own language column leads; when false, the
        // translation column leads and so lands in the main view.
        boolean sortByLanguage = prefs.getBoolean("sort_by_lang", true);
        String lang = getLanguageField();

        // Example: translation_language "de" with sort_by_lang true and lang "french" gives
        // {"french", "german"}; with sort_by_lang false it gives {"german", "french"}. An empty or
        // unlisted code skips this whole chain.
        if ("en".equals(translationLang)) {
            if (sortByLanguage) {
                return new String[] {lang, "english"};
            } else {
                return new String[]{"english", lang};
            }
        }
        else if ("fr".equals(translationLang)) {
            if (sortByLanguage) {
                return new String[] {lang, "french"};
            } else {
                return new String[]{"french", lang};
            }
        } else if ("de".equals(translationLang)) {
            if (sortByLanguage) {
                return new String[] {lang, "german"};
            } else {
                return new String[]{"german", lang};
            }
        } else if ("es".equals(translationLang)) {
            if (sortByLanguage) {
                return new String[] {lang, "spanish"};
            } else {
                return new String[]{"spanish", lang};
            }
        } else if ("pt".equals(translationLang)) {
            if (sortByLanguage) {
                return new String[] {lang, "portuguese"};
            } else {
                return new String[]{"portuguese", lang};
            }
        } else if ("it".equals(translationLang)) {
            if (sortByLanguage) {
                return new String[] {lang, "italian"};
            } else {
                return new String[]{"italian", lang};
            }
        } else if ("nl".equals(translationLang)) {
            if (sortByLanguage) {
                return new String[]{lang, "dutch"};
            } else {
                return new String[]{"dutch", lang};
            }
        } else if ("tr".equals(translationLang)) {
            // Turkish is used only when the app has that localization; otherwise control drops
            // through to the device-locale checks below instead of returning.
            if (AppUtils.hasTurkishLocalization(getActivity())) {
                if (sortByLanguage) {
                    return new String[] {lang, "turkish"};
                } else {
                    return new String[]{"turkish", lang};
                }
            }
        }

        // fall back to the device locale, then to english
        String locale = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
        // Only the language part of the default locale is tested, so pt_BR and pt_PT both match
        // "pt". There is no "en" branch, so an English device reaches the final english default.
        if (locale.startsWith("pt")) {
            if (sortByLanguage) {
                return new String[] {lang, "portuguese"};
            } else {
                return new String[]{"portuguese", lang};
            }
        }
        else if (locale.startsWith("es")) {
            if (sortByLanguage) {
                return new String[] {lang, "spanish"};
            } else {
                return new String[]{"spanish", lang};
            }
        }
        else if (locale.startsWith("fr")) {
            if (sortByLanguage) {
                return new String[] {lang, "french"};
            } else {
                return new String[]{"french", lang};
            }
        }
        else if (locale.startsWith("de")) {
            if (sortByLanguage) {
                return new String[] {lang, "german"};
            } else {
                return new String[]{"german", lang};
            }
        }
        else if (locale.startsWith("nl")) {
            if (sortByLanguage) {
                return new String[] {lang, "dutch"};
            } else {
                return new String[]{"dutch", lang};
            }
        }
        else if (locale.startsWith("it")) {
            if (sortByLanguage) {
                return new String[] {lang, "italian"};
            } else {
                return new String[]{"italian", lang};
            }
        } else if (locale.startsWith("tr")) {
            if (AppUtils.hasTurkishLocalization(getActivity())) {
                if (sortByLanguage) {
                    return new String[] {lang, "turkish"};
                } else {
                    return new String[]{"turkish", lang};
                }
            }
        }

        // Reached when neither the stored code nor the device language matched, or when Turkish
        // was chosen without a Turkish localization.
        if (sortByLanguage) {
            return new String[] {lang, "english"};
        }
        return new String[] {"english", lang};
    }

    /**
     * Maps the app's language to its column name by testing each language in turn, with the first
     * match winning; returns null when no check matches.
     */
    protected String getLanguageField() {
        String language = null;
        if (AppUtils.isEnglish(getActivity())) {
            language = "english";
        } else if (AppUtils.isSpanish(getActivity())) {
            language = "spanish";
        } else if (AppUtils.isGerman(getActivity())) {
            language = "german";
        } else if (AppUtils.isItalian(getActivity())) {
            language = "italian";
        } else if (AppUtils.isPortuguese(getActivity())) {
            language = "portuguese";
        } else if (AppUtils.isFrench(getActivity())) {
            language = "french";
        }
        return language;
    }

    /**
     * Uses the same order of checks as getLanguageField, but every language except english maps to
     * a simplified_ column; it also returns null when nothing matches.
     */
    protected String getSimplifiedLanguageField() {
        String language = null;
        if (AppUtils.isEnglish(getActivity())) {
            language = "english";
        } else if (AppUtils.isSpanish(getActivity())) {
            language = "simplified_spanish";
        } else if (AppUtils.isGerman(getActivity())) {
            language = "simplified_german";
        } else if (AppUtils.isItalian(getActivity())) {
            language = "simplified_italian";
        } else if (AppUtils.isPortuguese(getActivity())) {
            language = "simplified_portuguese";
        } else if (AppUtils.isFrench(getActivity())) {
            language = "simplified_french";
        }
        return language;
    }
}
