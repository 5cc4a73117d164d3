package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.itipton.spanishverbs.pro.R;

import java.util.Collections;
import java.util.List;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;
import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

// Kinds of ClickHandler not yet in src/main/java, unchanged: the conjugation rows' audio (0, 1;
// speech, J11), the practice tense guide (2; TenseGuide, J13) and select-all in a list dialog (4);
// kind 3 and the default kind, the practice and settings reminder times, are in src/main/java.
public final class ClickHandler implements View.OnClickListener {
    // selects which of the click actions below runs
    public final byte mode;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public ClickHandler(Object target, Object arg1, Object arg2, byte mode) {
        this.mode = mode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (this.mode) {
            case 0:
                ((ConjugationAdapter) this.target).onAudioClicked((AudioProgressButton) this.arg1, (ConjugationItem) this.arg2);
                return;
            case 1:
                ((ConjugationAdapter) this.target).onRowAudioClicked((AudioProgressButton) this.arg1, (ConjugationRow) this.arg2);
                return;
            case 2:
                FlashcardSessionActivity flashcardSessionActivity = (FlashcardSessionActivity) this.target;
                TenseEntry tenseEntry = (TenseEntry) this.arg1;
                String str = (String) this.arg2;
                int i2 = FlashcardSessionActivity.SESSION_FLAGS;
                if (tenseEntry != null) {
                    TenseGuide.showTenseGuide(flashcardSessionActivity, tenseEntry, str, -1, Collections.emptyList(), "practice");
                    return;
                }
                return;
            case 4:
                ListDialog listDialog = (ListDialog) this.target;
                List list = (List) this.arg1;
                boolean[] zArr = (boolean[]) this.arg2;
                AbsListView absListView = listDialog.dialog.listView;
                while (i < list.size()) {
                    zArr[i] = true;
                    absListView.setItemChecked(i, true);
                    i++;
                }
                return;
        }
    }
}
