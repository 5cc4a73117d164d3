/*
 * Filter for a FilterableCursorAdapter. performFiltering runs the adapter's query on the filter's
 * worker thread, and publishResults swaps in the new cursor on the UI thread. The adapter field
 * must be set before filtering, or each method throws NullPointerException.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public final class CursorFilter extends Filter {
    public FilterableCursorAdapter adapter;

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return adapter.convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = adapter.runQuery(constraint);
        FilterResults results = new FilterResults();
        // A null cursor becomes count 0 and null values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        FilterableCursorAdapter adapter = this.adapter;
        Cursor oldCursor = adapter.cursor;
        Object newCursor = results.values;
        // A null result or the cursor already in use is skipped, so the adapter keeps its current
        // cursor.
        if (newCursor != null && newCursor != oldCursor) {
            adapter.changeCursor((Cursor) newCursor);
        }
    }
}
