package verbs.itipton.com.verbconjugationsandroid;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.appbar.MaterialToolbar;
import com.itipton.spanishverbs.pro.R;

import unnamed.ActionBarController;
import unnamed.EdgeToEdgeActivity;
import unnamed.PracticeFragment;
import unnamed.SupportFragmentManager;
import unnamed.jk;

public class PracticeActivity extends EdgeToEdgeActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarController actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.tabs_practice);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only on a fresh start. After recreation the fragment manager restores PracticeFragment
        // into practice_container itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            SupportFragmentManager fm = getSupportFragmentManager();
            jk ft = new jk(fm);
            PracticeFragment practiceFragment = new PracticeFragment();
            ft.h(R.id.practice_container, practiceFragment);
            ft.d(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up simply finishes, returning to whichever screen started this one rather than to a
        // fixed parent.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
