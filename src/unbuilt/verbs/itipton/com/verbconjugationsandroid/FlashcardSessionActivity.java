package verbs.itipton.com.verbconjugationsandroid;

// Lines of FlashcardSessionActivity not yet in src/main/java, unchanged, in their order (blocks
// separated by "// ----"): the Snackbar action's internals (the real Snackbar.setAction does this).
public class FlashcardSessionActivity {
        Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
        // With no action text the action button is hidden and its listener cleared.
        if (!TextUtils.isEmpty(actionText)) {
            snackbar.hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
            actionView.setOnClickListener(new VerbActionListener(snackbar, openSettings, (byte) 7));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.hasAction = false;
        }
}
