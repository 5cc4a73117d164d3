package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** Long-press on a row of the favourites (kind 0) or verb list (kind 1): opens the verb like a tap. */
public final class VerbLongClickListener implements AdapterView.OnItemLongClickListener {
    public final BaseFragment fragment;
    public final byte kind;

    public VerbLongClickListener(BaseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onListItemClick((ListView) parent, view, position, id);
        return true;
    }
}
