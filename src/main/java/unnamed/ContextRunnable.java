package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/** Background work on a context: kind 3 restores the user-data mirror, kind 4 writes it. */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final byte kind;

    public ContextRunnable(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                try {
                    SyncUserData.restoreUserData(context);
                } catch (IOException | RuntimeException e) {
                    Log.e("UserDataBackup", "Restore of the user data mirror failed", e);
                }
                break;
            case 4:
                // Cleared before the backup, so a change made while it runs schedules another one.
                SyncUserData.syncInProgress.set(false);
                SyncUserData.backupUserData(context);
                break;
        }
    }
}
