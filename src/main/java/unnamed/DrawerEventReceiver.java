package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.loader.app.LoaderManager;

/** VerbListFragment's local receivers: kind 0 "drawer-event" reloads the list, kind 1 "ads-consent-ready" the banner. */
public final class DrawerEventReceiver extends BroadcastReceiver {
    public final VerbListFragment fragment;
    public final byte kind;

    public DrawerEventReceiver(VerbListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!fragment.isAdded()) return;
        if (kind == 0) {
            LoaderManager.getInstance(fragment).restartLoader(0, null, fragment);
        } else {
            fragment.refreshAdBanner();
        }
    }
}
