package unnamed;

// Parts of ActivityResultHandler not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// library internals and names that AndroidX's public calls and the app's own names replace there.
// ----
public final class ActivityResultHandler implements ActivityResultCallback {
// ----
                if (((ActivityResult) obj).resultCode == 1) {
// ----
                    pref.A(true);
// ----
                AlertBuilder dialog = host.createDialogBuilder();
// ----
                int resultCode = result.resultCode;
                Intent data = result.data;
// ----
                AlertBuilder dialog = host.createDialogBuilder();
// ----
                dialog.setNeutralButton(R.string.import_options_cancel);
