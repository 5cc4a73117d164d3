package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public final class TypedContentObserver extends ContentObserver {
    public final byte kind;
    public final Object target;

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
}
