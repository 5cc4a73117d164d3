package unnamed;

// Lines of VerbListFragment not yet in src/main/java: they wait for TypedContentObserver's kind 5
// (the list reload on a change of the verbs URI). Blocks are separated by "// ----".
public class VerbListFragment {
// ---- field
    public TypedContentObserver contentObserver;
// ---- onCreateView
        // Register a content observer to listen for db updates.
        contentObserver = new TypedContentObserver(this, new Handler(), (byte) 5);
        Uri dbUri = VerbContentProvider.verbsUri;
        // Only changes to this exact URI notify, since descendants are excluded.
        requireContext().getContentResolver().registerContentObserver(dbUri, false, contentObserver);
// ---- onDestroyView
        requireContext().getContentResolver().unregisterContentObserver(contentObserver);
}
