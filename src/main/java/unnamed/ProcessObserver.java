/*
 * Writes one debug log line when its lifecycle owner starts and another when it stops; neither
 * callback reads the stored context.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Follows the whole app going to the foreground and to the background. */
public final class ProcessObserver implements DefaultLifecycleObserver {
    public final Context context;

    public ProcessObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Log.d("ProcessObserver", "App in the foreground");
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Log.d("ProcessObserver", "App in the background");
    }
}
