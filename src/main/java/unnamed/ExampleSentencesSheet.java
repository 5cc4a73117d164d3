package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The example sentences of the verb in the two-pane conjugations pane (IndexActivity, tag
 * "verb_sheet"): the same list as VerbExamplesFragment, shown in a bottom sheet.
 */
public class ExampleSentencesSheet extends VerbExamplesFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Opens fully: on a landscape screen the sheet's own starting height would hide the list.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }
}
