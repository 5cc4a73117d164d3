/*
 * Acts on a list tab's local broadcasts: the kind fixed at construction picks between restarting
 * the fragment's list loader and reloading its ad banner, through the method that fragment's type
 * offers.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.loader.app.LoaderManager;

/** A list tab's local receivers: kind 0 "drawer-event" reloads the list, kind 1 "ads-consent-ready" the banner. */
public final class DrawerEventReceiver extends BroadcastReceiver {
    public final BaseFragment fragment;
    public final byte kind;

    public DrawerEventReceiver(BaseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives once the fragment is no longer added to its activity is
        // dropped.
        if (!fragment.isAdded()) return;
        if (kind == 0) {
            // The fragment itself must implement the cursor loader callbacks, or this cast fails;
            // restarting loader 0 queries the list again with the saved filter.
            LoaderManager.getInstance(fragment).restartLoader(0, null, (LoaderManager.LoaderCallbacks<Cursor>) fragment);
        } else if (fragment instanceof VerbListFragment) {
            ((VerbListFragment) fragment).refreshAdBanner();
        } else if (fragment instanceof FavouritesFragment) {
            ((FavouritesFragment) fragment).loadAdBanner();
        } else if (fragment instanceof HistoryListFragment) {
            ((HistoryListFragment) fragment).loadAds();
        }
    }
}
