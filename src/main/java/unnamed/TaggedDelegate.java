package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * Each instance plays one role chosen by `tag`, and `target` holds the object that role works on.
 * Every method casts `target` to the type its role expects, so calling a method on a delegate
 * built for another role throws ClassCastException.
 */
public final class TaggedDelegate {
    public final byte tag;
    public Object target;

    public TaggedDelegate(Object o, byte tag) {
        this.tag = tag;
        this.target = o;
    }

    /**
     * Returns false without acting when the NavigationView has no listener; otherwise the listener
     * must be an IndexActivity. The drawer closes after any item, including unmatched ids.
     */
    public boolean onNavigationItemSelected(Menu menu, MenuItem menuItem) {
        NavigationView.OnNavigationItemSelectedListener listener = (IndexActivity) this.target;
        if (listener != null) {
            IndexActivity activity = (IndexActivity) listener;
            int itemId = menuItem.getItemId();
            if (itemId == R.id.nav_privacy) {
                    Bundle bundle = new Bundle();
                    bundle.putString("option", "privacy");
                    activity.firebaseAnalytics.logEvent(bundle, "option");
                    Uri parseUri = Uri.parse(activity.getString(R.string.privacy_url));
                    Intent intent = new Intent("android.intent.action.VIEW", parseUri);
                    AppUtils2.startActivitySafely(activity, intent);
            }
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
            return true;
        }
        return false;
    }
}
