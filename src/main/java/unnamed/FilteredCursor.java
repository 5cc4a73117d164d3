/*
 * Presents chosen rows of a wrapped cursor as a cursor of their own: rows holds indexes into the
 * wrapped cursor, position counts within rows, and every move goes through moveToPosition.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Shows only the given rows of a cursor, in their order. */
public final class FilteredCursor extends CursorWrapper {
    public final int[] rows;
    /**
     * Runs from -1 (before the first row) to rows.length (after the last), as a cursor's position
     * does.
     */
    public int position = -1;

    public FilteredCursor(Cursor cursor, int[] rows) {
        super(cursor);
        this.rows = rows;
    }

    @Override public int getCount() { return rows.length; }

    @Override public int getPosition() { return position; }

    @Override
    public boolean moveToPosition(int target) {
        // Out of range, the wrapped cursor is parked before its start or past its end too, so it
        // never stays on a row this cursor does not show.
        if (target < 0) {
            position = -1;
            getWrappedCursor().moveToPosition(-1);
            return false;
        }
        if (target >= rows.length) {
            position = rows.length;
            getWrappedCursor().moveToPosition(getWrappedCursor().getCount());
            return false;
        }
        position = target;
        // With rows {4, 1}, position 0 reads wrapped row 4 and position 1 reads wrapped row 1.
        return getWrappedCursor().moveToPosition(rows[target]);
    }

    @Override public boolean move(int offset) { return moveToPosition(position + offset); }
    @Override public boolean moveToFirst() { return moveToPosition(0); }
    @Override public boolean moveToLast() { return moveToPosition(rows.length - 1); }
    @Override public boolean moveToNext() { return moveToPosition(position + 1); }
    @Override public boolean moveToPrevious() { return moveToPosition(position - 1); }
    @Override public boolean isFirst() { return rows.length > 0 && position == 0; }
    @Override public boolean isLast() { return rows.length > 0 && position == rows.length - 1; }
    /**
     * With no rows, the cursor counts as both before the first and after the last row.
     */
    @Override public boolean isBeforeFirst() { return rows.length == 0 || position == -1; }
    @Override public boolean isAfterLast() { return rows.length == 0 || position == rows.length; }
}
