/*
 * Binds each history row through SimpleCursorAdapter's from/to column mapping, then shows or hides
 * the favourite mark from the cursor's favourite_available column; the adapter starts with no
 * cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.itipton.spanishverbs.pro.R;

/** The history tab's rows: the verb and its translation, with a mark on favourites. */
public final class HistoryCursorAdapter extends SimpleCursorAdapter {
    public HistoryCursorAdapter(Context context, String[] from, int[] to) {
        super(context, R.layout.verb_list_item, null, from, to, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        int column = cursor.getColumnIndex("favourite_available");
        // A missing column (index -1), a NULL value or 0 hides the mark; 1 or more shows it.
        boolean favourite = column >= 0 && !cursor.isNull(column) && cursor.getInt(column) >= 1;
        view.findViewById(R.id.verb_favourite).setVisibility(favourite ? View.VISIBLE : View.GONE);
    }
}
