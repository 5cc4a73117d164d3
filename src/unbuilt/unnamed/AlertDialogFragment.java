/*
 * Dialog fragment that returns a preset dialog if one is assigned. Otherwise it lazily builds and
 * reuses an empty AlertDialog from the host context, and it forwards cancel events to an optional
 * listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogFragment extends DialogFragmentBase{

    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public AlertDialogFragment() {
    }

    @Override // unnamed.DialogFragmentBase
    public final Dialog createDialog() {
        // An externally assigned dialog takes priority over the built one.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        this.showsDialog = false;
        // Built only once, so later calls return the same AlertDialog; this needs a non-null host
        // context.
        if (this.alertDialog == null) {
            Context context = getHostContext();
            NullChecks.checkNotNull(context);
            this.alertDialog = new AlertDialog.Builder(context).create();
        }
        return this.alertDialog;
    }

    @Override // unnamed.DialogFragmentBase, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        // Cancel is ignored when no listener is set.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
