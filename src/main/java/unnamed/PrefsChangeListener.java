package unnamed;

import android.content.SharedPreferences;

import androidx.loader.app.LoaderManager;

/** Reloads the verb list when a setting changes (sort order, translation language, filter). */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final VerbListFragment fragment;

    public PrefsChangeListener(VerbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (fragment.isAdded()) {
            LoaderManager.getInstance(fragment).restartLoader(0, null, fragment);
        }
    }
}
