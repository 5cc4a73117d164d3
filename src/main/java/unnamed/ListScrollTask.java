/*
 * When run, moves the given ListView to one row; it is built to be posted, so the move can wait
 * until the list can take it.
 */
package unnamed;

import android.widget.ListView;

/** Kind 2: scrolls a list to a row. */
public final class ListScrollTask implements Runnable {
    public final ListView listView;
    public final int position;
    public final byte kind;

    public ListScrollTask(ListView listView, int position, byte kind) {
        this.listView = listView;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        // position is an adapter index, and setSelection brings that row into view.
        listView.setSelection(position);
    }
}
