package unnamed;

// Library kind of DialogClickHandler (androidx.preference ListPreferenceDialog choice); the real
// androidx.preference does this work.
public final class DialogClickHandler {
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            default:
                // Picking an entry counts as pressing the positive button (-1)
                final ChoiceDialog choiceDialog = (ChoiceDialog) target;
                choiceDialog.selectedIndex = which;
                choiceDialog.whichButtonClicked = -1;
                dialogInterface.dismiss();
                return;
        }
    }
}
