package unnamed;

import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.itipton.spanishverbs.pro.R;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbApplication;

public final class DispatchTask implements Runnable {
    public final byte kind;
    public final Object payload;

    public DispatchTask(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    @Override
    public final void run() {
        byte tag = this.kind;
        switch (tag) {
            case 6:
                ConjugationSpeechCallback fn = (ConjugationSpeechCallback) this.payload;
                Toast.makeText(fn.fragment.requireContext(), R.string.audio_error_message, 0).show();
                break;
            case 9:
                SearchView p0 = (SearchView) this.payload;
                int adState = IndexActivity.adLoadState;
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) p0.findViewById(R.id.search_src_text);
                if (autoComplete != null && autoComplete.enoughToFilter() && !autoComplete.isPopupShowing()) {
                    autoComplete.showDropDown();
                }
                break;
            case 18:
                Runnable deferred = (Runnable) this.payload;
                if (deferred != null) {
                    RetryScheduler.post(deferred);
                    break;
                }
                break;
            case 24:
                SessionPresenter tts = (SessionPresenter) this.payload;
                Runnable settingsActionTask = tts.pendingAction;
                if (settingsActionTask != null) {
                    settingsActionTask.run();
                    break;
                }
                break;
            case 27:
                VerbApplication verbApplication = (VerbApplication) this.payload;
                int v62 = VerbApplication.ZERO_VALUE;
                if (AdsInitializer.mainThreadReady) {
                    AdsInitializer.applyAgeSignals(verbApplication.getApplicationContext());
                    break;
                }
                break;
        }
    }
}
