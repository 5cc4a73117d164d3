package unnamed;

import android.content.DialogInterface;

/** A dialog button that closes its dialog: kind 0 the pro-installed notice, kind 1 the "what's new" page. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public DismissClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
