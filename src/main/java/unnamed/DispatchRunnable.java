package unnamed;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

// Runs one of several small tasks, selected by kind, on a target and a payload. (The kinds of
// later jobs and the library kinds are in src/unbuilt.)
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run().
     */
    public final byte kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object first, Object second, byte type) {
        kind = type;
        target = first;
        payload = second;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean searchable = true;
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                Runnable action = (Runnable) payload;
                // A finishing or destroyed activity drops the action silently.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    action.run();
                }
                return;
            }
            case 9: {
                PlayCallback callback = (PlayCallback) target;
                ((AudioProgressButton) payload).setPlaying(false);
                Context context = callback.host.activity;
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, context.getString(R.string.audio_error_message), 1).show();
                return;
            }
            case 2: {
                Fragment fragment = (Fragment) target;
                Runnable action = (Runnable) payload;
                // Runs the action only while the fragment is still attached, so a late callback
                // cannot touch a detached fragment.
                if (fragment.isAdded()) {
                    action.run();
                }
                return;
            }
            case 22: {
                IndexActivity activity = (IndexActivity) target;
                SearchableInfo info = (SearchableInfo) payload;
                int count = IndexActivity.adsShownCount;
                // The static fields are updated even when the activity is finishing, so a later
                // instance can still read them.
                IndexActivity.searchableInfo = info;
                // True exactly when info is non-null.
                IndexActivity.sessionFlag = info == null ? false : searchable;
                if (info != null && activity.searchView != null && !activity.isFinishing()
                        && !activity.isDestroyed()) {
                    activity.searchView.setSearchableInfo(info);
                }
                return;
            }
        }
    }
}
