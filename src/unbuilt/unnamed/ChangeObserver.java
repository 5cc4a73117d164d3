/*
 * Passes data-set events on to an owner chosen by kind: kind 0 sets a DataAdapter's valid flag and
 * re-notifies that adapter's own observers, while any other kind treats the owner as a PopupList,
 * showing it again on change only if its popup is already showing and dismissing it on
 * invalidation.
 */
package unnamed;

import android.database.DataSetObserver;

public final class ChangeObserver extends DataSetObserver {
    public final byte kind;
    public final Object owner;

    /**
     * kind must match the owner's type: 0 needs a DataAdapter, any other value a PopupList, or the
     * callbacks throw a ClassCastException.
     */
    public ChangeObserver(Object source, byte type) {
        super();
        kind = type;
        owner = source;
    }

    @Override
    public final void onChanged() {
        byte kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                DataAdapter adapter = (DataAdapter) owner;
                // The flag is set before notifying, so observers that read dataValid during the
                // notification already see true.
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                return;
            default:
                PopupList popupList = (PopupList) owner;
                if (popupList.popup.isShowing()) {
                    popupList.show();
                }
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        byte kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                DataAdapter adapter = (DataAdapter) owner;
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                return;
            default:
                ((PopupList) owner).dismiss();
                return;
        }
    }
}
