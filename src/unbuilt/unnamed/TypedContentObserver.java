/*
 * Reacts to content changes by kind. Kind 0 requeries the holder's cursor, and kind 3 restarts the
 * key's background task or marks it pending. The two constructors only ever set kinds 0 and 3.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public final class TypedContentObserver extends ContentObserver {
    public final byte kind;
    public final Object target;

    public TypedContentObserver(CursorHolder cursorHolder) {
        // new Handler() binds to the constructing thread's Looper, so construction needs a thread
        // with a Looper, and onChange is delivered there.
        super(new Handler());
        this.kind = 0;
        this.target = cursorHolder;
    }

    @Override
    public void onChange(boolean z) {
        byte tag = this.kind;
        if (tag != 0) {
            if (tag != 1) {
                if (tag != 2) {
                    if (tag == 3) {
                        PrefKey prefKey = (PrefKey) this.target;
                        if (prefKey.active) {
                            prefKey.cancel();
                            prefKey.task = new BackgroundTask2(prefKey);
                            prefKey.start();
                            return;
                        } else {
                            // While the key is inactive, the change is only recorded in pending.
                            prefKey.pending = true;
                            return;
                        }
                    } else {
                        super.onChange(z);
                        return;
                    }
                }
                return;
            }
            return;
        }
        CursorHolder cursorHolder = (CursorHolder) this.target;
        if (cursorHolder.requeryOnChange) {
            Cursor cursor = cursorHolder.sourceCursor;
            // Skips the requery when it is turned off or the source cursor is null or closed.
            if (cursor != null && !cursor.isClosed()) {
                cursorHolder.cursor = cursorHolder.sourceCursor.requery();
            }
        }
    }

    public TypedContentObserver(PrefKey prefKey) {
        super(new Handler());
        this.kind = 3;
        this.target = prefKey;
    }
}
