/*
 * Builds the Intent that opens ConjugationsActivity for one chosen verb. The verb's id, list
 * position, language, localised text and favourite flag go in as extras, and the CONJUGATIONS_IND
 * tab is preselected.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import verbs.itipton.com.verbconjugationsandroid.ConjugationsActivity;

public abstract class AppUtils {

    public static Intent createConjugationIntent(Context context, int position, long verbId, String language, String localised, boolean isFavourite) {
        Intent intent = new Intent(context, ConjugationsActivity.class);
        // The activity is handed these exact key strings, so renaming a key here changes what the
        // activity receives.
        intent.putExtra("selectedVerbId", verbId);
        intent.putExtra("selectedVerbPosition", position);
        intent.putExtra("selectedVerbLanguage", language);
        intent.putExtra("selectedVerbLocalised", localised);
        intent.putExtra("selectedVerbIsFavourite", isFavourite);
        intent.putExtra("selectedTab", "CONJUGATIONS_IND");
        return intent;
    }
}
