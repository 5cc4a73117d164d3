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

    public VerbItemLongClickListener(Context activity2, ConjugationAdapter conjugationAdapter, long j, String str) {
        this.context = activity2;
        this.adapter = conjugationAdapter;
        this.id = j;
        this.name = str;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        boolean z;
        int i2;
        ConjugationRow conjugationRow = (ConjugationRow) this.adapter.getItem(i);
        if ((conjugationRow instanceof FormRow) || (conjugationRow instanceof ExampleRow)) {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            Menu menu = popupMenu.getMenu();
            MenuItem add = menu.add(R.string.menu_copy_label);
            CopyClickListener onMenuItemClickListener = new CopyClickListener(this, conjugationRow);
            add.setOnMenuItemClickListener(onMenuItemClickListener);
            if (conjugationRow instanceof FormRow) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                i2 = 2;
            } else {
                i2 = 3;
            }
            Context context = view.getContext();
            ScheduledRetry formReportListener = new ScheduledRetry(this, i, conjugationRow);
            MistakeReportMenu.addReportItems(menu.addSubMenu(Menu.NONE, Menu.NONE, Menu.CATEGORY_SECONDARY, R.string.report_mistake), context, i2, formReportListener);
            popupMenu.show();
        }
        return true;
    }
}
