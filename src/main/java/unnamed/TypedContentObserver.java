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

    public TypedContentObserver(BaseFragment fragment, Handler handler, byte i) {
        super(handler);
        this.kind = i;
        this.target = fragment;
    }

    public TypedContentObserver(Handler handler, Context context) {
        super(handler);
        this.kind = 4;
        this.target = context;
    }

    @Override
    public boolean deliverSelfNotifications() {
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
    public void onChange(boolean z, Uri uri) {
        byte tag = this.kind;
        if (tag != 4) {
            super.onChange(z, uri);
        } else {
            Context context = (Context) this.target;
            if (!SyncUserData.syncDisabled && SyncUserData.syncInProgress.compareAndSet(false, true)) {
                SyncUserData.syncExecutor.execute(new ContextRunnable(context, (byte) 4));
            }
        }
    }

    @Override
    public void onChange(boolean z) {
        byte tag = this.kind;
        if (tag != 1) {
            if (tag != 2) {
                if (tag != 5) {
                    super.onChange(z);
                    return;
                } else {
                    super.onChange(z);
                    VerbListFragment fragment = (VerbListFragment) this.target;
                    if (fragment.isAdded()) {
                        LoaderManager helper = LoaderManager.getInstance(fragment);
                        Loader<?> key = helper.getLoader(0);
                        if (key != null && key.isStarted()) {
                            helper.restartLoader(0, null, fragment);
                            return;
                        } else {
                            helper.initLoader(0, null, fragment);
                            return;
                        }
                    }
                    return;
                }
            }
            super.onChange(z);
            HistoryListFragment fragment = (HistoryListFragment) this.target;
            if (fragment.isAdded()) {
                LoaderManager helper = LoaderManager.getInstance(fragment);
                Loader<?> key = helper.getLoader(0);
                if (key != null && key.isStarted()) {
                    helper.restartLoader(0, null, fragment);
                    return;
                } else {
                    helper.initLoader(0, null, fragment);
                    return;
                }
            }
            return;
        }
        super.onChange(z);
        FavouritesFragment fragment = (FavouritesFragment) this.target;
        if (fragment.isAdded()) {
            LoaderManager helper = LoaderManager.getInstance(fragment);
            Loader<?> key = helper.getLoader(0);
            if (key != null && key.isStarted()) {
                helper.restartLoader(0, null, fragment);
                return;
            } else {
                helper.initLoader(0, null, fragment);
                return;
            }
        }
        return;
    }
}
