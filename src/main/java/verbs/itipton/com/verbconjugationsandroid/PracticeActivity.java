/*
 * Hosts a single PracticeFragment under a toolbar whose Up button closes this activity.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.appbar.MaterialToolbar;
import com.itipton.spanishverbs.pro.R;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.EdgeToEdgeActivity;
import unnamed.PracticeFragment;

public class PracticeActivity extends EdgeToEdgeActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.tabs_practice);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Runs only on a fresh start: after recreation the FragmentManager restores the existing
        // fragment, and replacing it again would discard that restored instance and its state.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            PracticeFragment practiceFragment = new PracticeFragment();
            ft.replace(R.id.practice_container, practiceFragment);
            ft.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up simply finishes, returning to whatever activity lies beneath this one, rather
            // than navigating to a fixed parent; other items get the default handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
