package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SectionIndexer;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.itipton.spanishverbs.pro.R;

/**
 * The verb list's rows: the verb and its translation, a mark on favourites, and the fast-scroll
 * sections that VerbListFragment builds from the loaded rows.
 */
public final class VerbCursorAdapter extends SimpleCursorAdapter implements SectionIndexer {
    public final VerbListFragment fragment;

    public VerbCursorAdapter(VerbListFragment fragment, Context context, String[] from, int[] to) {
        super(context, R.layout.verb_list_item, null, from, to, 0);
        this.fragment = fragment;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        int column = cursor.getColumnIndex("favourite_available");
        boolean favourite = column >= 0 && !cursor.isNull(column) && cursor.getInt(column) >= 1;
        view.findViewById(R.id.verb_favourite).setVisibility(favourite ? View.VISIBLE : View.GONE);
    }

    @Override
    public Object[] getSections() {
        return fragment.sectionLetters.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        if (fragment.sectionPositions.isEmpty()) return 0;
        return fragment.sectionPositions.get(Math.max(0, Math.min(section, fragment.sectionPositions.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < fragment.sectionPositions.size() && fragment.sectionPositions.get(i) <= position; i++) {
            section = i;
        }
        return section;
    }
}
