package unnamed;

import android.view.View;

import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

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
        switch (this.mode) {
            case 0:
                ((ConjugationAdapter) this.target).onAudioClicked((AudioProgressButton) this.arg1, (ConjugationRow) this.arg2);
                return;
            case 1:
                ((ConjugationAdapter) this.target).onAudioClicked((AudioProgressButton) this.arg1, (ConjugationRow) this.arg2);
                return;
        }
    }
}
