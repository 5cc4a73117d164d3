/*
 * Hosts SettingsFragment and reports back to its caller through finishWithResult, which always
 * sets RESULT_OK with the changed flag and, when asked, a personalised_ads extra. The changed flag
 * survives recreation through the saved-instance bundle. The Up button leaves via
 * finishWithResult(false), and back presses go to the BackPressedCallback registered in onCreate.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;
import com.itipton.spanishverbs.pro.R;

import unnamed.BackPressedCallback;
import unnamed.EdgeToEdgeActivity;
import unnamed.SettingsFragment;

public class SettingsActivity extends EdgeToEdgeActivity {

    /**
     * Read back in onCreate and written in onSaveInstanceState under the key changed, so a
     * rotation does not lose it; false when never set.
     */
    public boolean changed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState != null) {
            changed = savedInstanceState.getBoolean("changed", false);
        }
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings);
        }
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            SettingsFragment settingsFragment = new SettingsFragment();
            ft.replace(R.id.settings_container, settingsFragment);
            ft.commit();
        }
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("changed", changed);
    }

    public final void finishWithResult(boolean personalisedAds) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("changed", changed);
        // The personalised_ads extra is added only when true, so callers see it as absent
        // otherwise.
        if (personalisedAds) {
            resultIntent.putExtra("personalised_ads", true);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
