package unnamed;

import android.view.View;

/** Runs the waiting {@link LayoutWaitTask} when the view is laid out. */
public final class LayoutWaitListener implements View.OnLayoutChangeListener {
    public final LayoutWaitTask task;
    public final byte kind;

    public LayoutWaitListener(LayoutWaitTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        task.run();
    }
}
