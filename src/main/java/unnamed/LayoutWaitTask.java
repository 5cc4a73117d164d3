/*
 * Guards an action that both a layout listener and a delayed post can trigger, so whichever comes
 * first runs it and the other does nothing.
 */
package unnamed;

import android.view.View;

/** Runs the action of {@link AppUtils2#runAfterLayout} once: after the next layout or the fallback delay. */
public final class LayoutWaitTask implements Runnable {
    public final View view;
    public final View.OnLayoutChangeListener[] listeners;
    public final Runnable action;
    public final byte kind;
    private boolean done;

    public LayoutWaitTask(View view, View.OnLayoutChangeListener[] listeners, Runnable action, byte kind) {
        this.view = view;
        this.listeners = listeners;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (done) {
            return;
        }
        // done is set before action runs, so a call made from inside the action also returns
        // early.
        done = true;
        // Removes the other trigger: the listener in listeners[0], which must exist, and this
        // task's pending post.
        view.removeOnLayoutChangeListener(listeners[0]);
        view.removeCallbacks(this);
        action.run();
    }
}
