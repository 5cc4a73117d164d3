package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/** Click handlers: kind 2 the example sentences' done button closes them, kind 4 the home toolbar opens the search, kind 7 the filter banner's clear button. */
public final class ClearFilterClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClearFilterClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            IndexActivity activity = (IndexActivity) target;
            if (activity.searchMenuItem != null) activity.searchMenuItem.expandActionView();
        } else if (kind == 2) {
            ((DialogFragment) target).dismiss();
        } else if (kind == 7) {
            new FilterSettings(WordFilter.ALL, 0, 0).save(view.getContext());
        }
    }
}
