/*
 * Shows the tense settings list with two kinds of rows: a plain text title for each NamedKey and a
 * switch for each TenseItem. Each switch writes its checked state straight into its item's enabled
 * flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;

/** The tenses list: section titles (NamedKey) and one switch per tense (TenseItem) that sets its enabled flag. */
public final class TenseAdapter extends ArrayAdapter<ListRow> {

    public TenseAdapter(Context context, ArrayList<ListRow> items) {
        super(context, 0, items);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep a recycled title view from being offered for a switch row and the
        // other way round.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a tense switch and 0 a section title.
        return getItem(position) instanceof TenseItem ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be selected or clicked; only tense rows can.
        return getItem(position) instanceof TenseItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListRow row = getItem(position);
        // 16 dp turned into pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        if (row instanceof NamedKey) {
            // A recycled view is reused only when it is of the needed class.
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            title.setPadding(padding, padding, padding, padding / 2);
            title.setText(((NamedKey) row).value);
            return title;
        }
        TenseItem item = (TenseItem) row;
        MaterialSwitch toggle = convertView instanceof MaterialSwitch ? (MaterialSwitch) convertView : new MaterialSwitch(getContext());
        toggle.setPadding(padding, padding / 2, padding, padding / 2);
        // The old listener is cleared before setChecked, so showing this row does not write its
        // state into the item the recycled switch showed before.
        toggle.setOnCheckedChangeListener(null);
        toggle.setText(item.label);
        toggle.setChecked(item.enabled);
        // The lambda holds this row's item, so a toggle changes that item's enabled flag directly.
        toggle.setOnCheckedChangeListener((button, checked) -> item.enabled = checked);
        return toggle;
    }
}
