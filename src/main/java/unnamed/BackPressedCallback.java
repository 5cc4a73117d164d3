package unnamed;

import androidx.activity.OnBackPressedCallback;

import verbs.itipton.com.verbconjugationsandroid.SettingsActivity;

/** Back on the settings screen finishes it through finishWithResult, so the caller still gets "changed". */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final SettingsActivity activity;

    public BackPressedCallback(SettingsActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finishWithResult(false);
    }
}
