/*
 * Content observer whose behaviour depends on a kind byte: it refreshes a list fragment's loader
 * or schedules a user data sync when watched content changes. Kinds 1, 2 and 5 restart or
 * initialise loader 0 of a FavouritesFragment, HistoryListFragment or VerbListFragment. Kind 4,
 * set only by the Context constructor, starts a sync on SyncUserData's executor. The fragment
 * passed with a kind must be the class that kind is cast to in onChange, or a ClassCastException
 * follows.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public final class TypedContentObserver extends ContentObserver {
    public final byte kind;
    public final Object target;

    public TypedContentObserver(BaseFragment fragment, Handler handler, byte kind) {
        super(handler);
        this.kind = kind;
        this.target = fragment;
    }

    public TypedContentObserver(Handler handler, Context context) {
        super(handler);
        this.kind = 4;
        this.target = context;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Kinds 0, 1, 2, 3 and 5 also receive notifications caused by their own changes; other
        // kinds, including 4, keep the superclass default.
        byte tag = this.kind;
        if (tag != 0) {
            if (tag != 1) {
                if (tag != 2) {
                    if (tag != 3) {
                        if (tag != 5) {
                            return super.deliverSelfNotifications();
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        byte tag = this.kind;
        if (tag != 4) {
            // For fragment kinds, the superclass forwards this call to onChange(boolean), where
            // the loader refresh happens.
            super.onChange(selfChange, uri);
        } else {
            Context context = (Context) this.target;
            // compareAndSet lets only one caller schedule a sync while one is in progress, so
            // changes arriving meanwhile are dropped rather than queued; none are scheduled while
            // syncDisabled is set.
            if (!SyncUserData.syncDisabled && SyncUserData.syncInProgress.compareAndSet(false, true)) {
                SyncUserData.syncExecutor.execute(new ContextRunnable(context, (byte) 4));
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        byte tag = this.kind;
        if (tag != 1) {
            if (tag != 2) {
                if (tag != 5) {
                    super.onChange(selfChange);
                    return;
                } else {
                    super.onChange(selfChange);
                    VerbListFragment fragment = (VerbListFragment) this.target;
                    // A fragment that is not added is skipped, so LoaderManager is never asked
                    // about a detached fragment.
                    if (fragment.isAdded()) {
                        LoaderManager loaderManager = LoaderManager.getInstance(fragment);
                        Loader<?> loader = loaderManager.getLoader(0);
                        // A started loader is restarted so it reloads fresh data; otherwise
                        // initLoader creates it or reuses the existing one.
                        if (loader != null && loader.isStarted()) {
                            loaderManager.restartLoader(0, null, fragment);
                            return;
                        } else {
                            loaderManager.initLoader(0, null, fragment);
                            return;
                        }
                    }
                    return;
                }
            }
            super.onChange(selfChange);
            HistoryListFragment fragment = (HistoryListFragment) this.target;
            if (fragment.isAdded()) {
                LoaderManager loaderManager = LoaderManager.getInstance(fragment);
                Loader<?> loader = loaderManager.getLoader(0);
                if (loader != null && loader.isStarted()) {
                    loaderManager.restartLoader(0, null, fragment);
                    return;
                } else {
                    loaderManager.initLoader(0, null, fragment);
                    return;
                }
            }
            return;
        }
        super.onChange(selfChange);
        FavouritesFragment fragment = (FavouritesFragment) this.target;
        if (fragment.isAdded()) {
            LoaderManager loaderManager = LoaderManager.getInstance(fragment);
            Loader<?> loader = loaderManager.getLoader(0);
            if (loader != null && loader.isStarted()) {
                loaderManager.restartLoader(0, null, fragment);
                return;
            } else {
                loaderManager.initLoader(0, null, fragment);
                return;
            }
        }
        return;
    }
}
