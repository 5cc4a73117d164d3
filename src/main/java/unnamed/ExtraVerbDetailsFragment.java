/*
 * Builds the verb details dialog from its "verb_details", "verb_name" and "verb_name_localized"
 * arguments: each known trait adds one explanatory paragraph, and the title joins the two names.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.itipton.spanishverbs.pro.R;

/** The verb details sheet: what the verb's regularity, stem change and reflexive chips mean. */
public final class ExtraVerbDetailsFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // requireArguments throws if the fragment was given no arguments; "verb_details" must hold
        // a VerbDetails.
        VerbDetails details = (VerbDetails) args.getSerializable("verb_details");
        StringBuilder text = new StringBuilder();
        if (details.regularityKnown) {
            text.append(getString(details.regular ? R.string.verb_regular_info : R.string.verb_irregular_info));
        }
        // An empty stem change adds nothing; underscores turn into arrows, so "e_ie" reads "e→ie".
        // A blank line goes before a paragraph only when text precedes it.
        if (details.stemChangeKnown && !details.stemChange.isEmpty()) {
            text.append(text.length() > 0 ? "\n\n" : "").append(getString(R.string.verb_stemchange_info, details.stemChange.replace('_', '→')));
        }
        if (details.reflexiveKnown && details.reflexive) {
            text.append(text.length() > 0 ? "\n\n" : "").append(getString(R.string.verb_reflexive_info));
        }
        String name = args.getString("verb_name");
        String localized = args.getString("verb_name_localized");
        // With both names the title reads "name (localized)"; with one of them null, the other
        // stands alone.
        return new AlertDialog.Builder(requireContext())
                .setTitle(name == null ? localized : localized == null ? name : name + " (" + localized + ")")
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
