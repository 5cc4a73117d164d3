/*
 * Binds the favourites list: the base adapter fills verb_list_item from the mapped cursor columns,
 * then each row's favourite mark is shown only when its _id is in pinnedIds.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.itipton.spanishverbs.pro.R;

import java.util.Set;

/** The favourites tab's rows: the verb and its translation, marked when it is pinned. */
public final class FavouritesAdapter extends SimpleCursorAdapter {
    /**
     * Must be set before any row binds, because bindView reads it with no null check.
     */
    public Set<Long> pinnedIds;

    public FavouritesAdapter(Context context, String[] from, int[] to) {
        super(context, R.layout.verb_list_item, null, from, to, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        view.findViewById(R.id.verb_favourite).setVisibility(pinnedIds.contains(id) ? View.VISIBLE : View.GONE);
    }
}
