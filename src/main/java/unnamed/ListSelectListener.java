package unnamed;

import android.content.DialogInterface;

import androidx.preference.ListPreference;

/** A choice in a settings list dialog: the entry's value is set if the preference accepts it, then the dialog closes. */
public final class ListSelectListener implements DialogInterface.OnClickListener {
    public final ListPreference preference;
    public final byte kind;

    public ListSelectListener(ListPreference preference, byte kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = preference.getEntryValues()[which].toString();
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
        dialog.dismiss();
    }
}
