package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * Tells the home screen's lists that the drawer has closed (local broadcast "drawer-event"), so
 * they reload after a choice made in it, such as the filter.
 */
public final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    public final IndexActivity activity;

    public DrawerStateListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("drawer-event"));
    }
}
