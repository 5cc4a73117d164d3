package unnamed;

import android.content.Context;
import android.content.Intent;

import verbs.itipton.com.verbconjugationsandroid.ConjugationsActivity;

public abstract class AppUtils {

    public static Intent createConjugationIntent(Context context, int verbIdx, long verbId, String lang, String verbText, boolean verIsFav) {
        Intent intent = new Intent(context, ConjugationsActivity.class);
        intent.putExtra("selectedVerbId", verbId);
        intent.putExtra("selectedVerbPosition", verbIdx);
        intent.putExtra("selectedVerbLanguage", lang);
        intent.putExtra("selectedVerbLocalised", verbText);
        intent.putExtra("selectedVerbIsFavourite", verIsFav);
        intent.putExtra("selectedTab", "CONJUGATIONS_IND");
        return intent;
    }
}
