/*
 * Handles long presses on a conjugation list by showing a popup menu anchored to the pressed view,
 * but only for form rows and example rows; other rows get no menu. The menu holds a copy item
 * wired to the pressed row and a report-mistake submenu whose entries MistakeReportMenu adds.
 * MistakeReportMenu receives a source code of 2 for form rows or 3 for example rows, along with a
 * listener that carries the row's position and the row itself.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.itipton.spanishverbs.pro.R;

public final class VerbItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final Context context;
    public final ConjugationAdapter adapter;
    public final long id;
    public String name;

    public VerbItemLongClickListener(Context context, ConjugationAdapter adapter, long id, String name) {
        this.context = context;
        this.adapter = adapter;
        this.id = id;
        this.name = name;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long rowId) {
        boolean isForm;
        int sourceType;
        ConjugationRow conjugationRow = this.adapter.getItem(position);
        if ((conjugationRow instanceof FormRow) || (conjugationRow instanceof ExampleRow)) {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            Menu menu = popupMenu.getMenu();
            MenuItem copyItem = menu.add(R.string.menu_copy_label);
            CopyClickListener onMenuItemClickListener = new CopyClickListener(this, conjugationRow);
            copyItem.setOnMenuItemClickListener(onMenuItemClickListener);
            if (conjugationRow instanceof FormRow) {
                isForm = true;
            } else {
                isForm = false;
            }
            if (isForm) {
                sourceType = 2;
            } else {
                sourceType = 3;
            }
            Context context = view.getContext();
            ScheduledRetry formReportListener = new ScheduledRetry(this, position, conjugationRow);
            // Menu.CATEGORY_SECONDARY orders the report submenu after items in the default
            // category, such as the copy item.
            MistakeReportMenu.addReportItems(menu.addSubMenu(Menu.NONE, Menu.NONE, Menu.CATEGORY_SECONDARY, R.string.report_mistake), context, sourceType, formReportListener);
            popupMenu.show();
        }
        // Returning true marks the long press as handled for every row, including rows that got no
        // menu.
        return true;
    }
}
