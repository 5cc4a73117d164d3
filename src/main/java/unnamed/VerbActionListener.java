package unnamed;

import android.view.View;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

// Click listener shared by several screens; kind selects the action and how first/second are read.
public final class VerbActionListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final byte kind;

    public VerbActionListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 3:
                FlashcardSessionActivity session = (FlashcardSessionActivity) this.first;
                String insert = (String) this.second;
                // Replace the current selection (or insert at the cursor) in the answer field
                session.typeField.getText()
                        .replace(Math.max(0,
                        Math.min(session.typeField.getSelectionStart(), session.typeField.getSelectionEnd())),
                        Math.max(0, Math.max(session.typeField.getSelectionStart(), session.typeField.getSelectionEnd())), insert);
                return;
        }
    }
}
