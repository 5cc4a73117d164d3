package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

/** The import dialog's choice: kind 0 replaces the favourites with the file's, kind 1 keeps them and adds the file's. */
public final class ImportOptionListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final Uri uri;
    public final byte kind;

    public ImportOptionListener(SettingsFragment fragment, Uri uri, byte kind) {
        this.fragment = fragment;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.importData(kind == 0, uri);
    }
}
