package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.itipton.spanishverbs.pro.R;

import java.util.Collections;
import java.util.List;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

// Kinds of ClickHandler not yet in src/main/java, unchanged: select-all in a list dialog (4); the
// other kinds are in src/main/java.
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
