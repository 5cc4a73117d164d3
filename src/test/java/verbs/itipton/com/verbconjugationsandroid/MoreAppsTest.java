/*
 * Reaches MoreAppsActivity by replaying the intent that the home drawer's item started, then reads
 * every row's name through the list adapter to check the list's length, contents and order. Two
 * row taps follow, and their launched intents are checked. When nothing on the device handles the
 * store's own link scheme, a tap opens the web store address. Once the shadow package manager
 * resolves that link, the tap launches the link itself.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** More apps: the sibling apps minus this one, a tap opens the store (web page when no store app). */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Test
    public void listsSiblingAppsAndTapOpensStore() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((NavigationView) index.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_moreapps, 0);
        Intent opened = shadowOf(index).getNextStartedActivity();
        // Building from the captured intent means the activity gets exactly what the drawer sent.
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class, opened).setup().get();

        ListView list = activity.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Passing null as the recycled view makes the adapter inflate a new row each time, so
            // rows that are off screen can be read as well.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.moreapps_name)).getText().toString());
        }
        // The list has eleven sibling apps and leaves this pro app out, with the plain Spanish app
        // last, at index 10.
        assertEquals(11, names.size());
        assertFalse(names.contains(activity.getString(R.string.app_spanish_pro)));
        assertEquals(activity.getString(R.string.app_spanish), names.get(10));
        // The pro package shows no banner.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view_container).getVisibility());

        // No handler is registered yet, so row 0 falls back to the http store page.
        shadowOf(list).performItemClick(0);
        assertEquals("http://play.google.com/store/apps/details?id=com.example.englishverbs",
                shadowOf(activity).getNextStartedActivity().getDataString());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.frenchverbs"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        // The resolve info is registered for this exact intent. That gives the third row's store
        // link a handler, so the tap below launches the link itself rather than the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        shadowOf(list).performItemClick(2);
        assertEquals(store.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
