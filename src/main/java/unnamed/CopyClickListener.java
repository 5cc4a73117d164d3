/*
 * Puts the text of a long-pressed conjugation row on the clipboard when its menu item is chosen;
 * the context comes from the owning long-click listener.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;

/** Copies a long-pressed row to the clipboard: a form, or an example's sentence. */
public final class CopyClickListener implements MenuItem.OnMenuItemClickListener {
    public final VerbItemLongClickListener owner;
    public final ConjugationRow row;

    public CopyClickListener(VerbItemLongClickListener owner, ConjugationRow row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context = owner.context;
        // Any row that is not a FormRow is cast to ExampleRow, so only those two row types may be
        // handed to this listener.
        String text = row instanceof FormRow ? ((FormRow) row).form : ((ExampleRow) row).getSampleText(context);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same text serves as the clip's label and its content; returning true marks the click
        // as handled.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        return true;
    }
}
