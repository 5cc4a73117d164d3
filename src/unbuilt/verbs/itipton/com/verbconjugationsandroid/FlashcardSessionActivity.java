package verbs.itipton.com.verbconjugationsandroid;

// Lines of FlashcardSessionActivity not yet in src/main/java, unchanged, in their order (blocks
// separated by "// ----"): the Snackbar action's internals (the real Snackbar.setAction does this),
// the answer's autoplay through the speech helper SessionPresenter (J11), the tense-guide button
// (TenseGuide, J13), and the missed form's speaker (VerbActionListener kind 4, speech).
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

// ----
        // Autoplay defaults to on, and it speaks only when a speech presenter exists.
        if (getSharedPreferences(AppUtils2.getPrefsName(this), MODE_PRIVATE).getBoolean("practice_autoplay", true)) {
            SessionPresenter presenter = this.speechPresenter;
            if (presenter != null) {
                presenter.speak(PronounHelper.speechText(this, card.withPronoun(answer)), null);
            }
        }

// ----
        String tenseKey = card.tense;
        ExecutorService executor = TenseGuide.executor;
        // Look up the tense entry (null for custom tenses).
        Iterator iterator = TenseRegistry.entries.iterator();
        TenseEntry tenseEntry = null;
        while (iterator.hasNext()) {
            TenseEntry candidate = (TenseEntry) iterator.next();
            if (candidate.key.equals(tenseKey)) {
                tenseEntry = candidate;
                break;
            }
        }
        String prompt = card.prompt;
        boolean hasGuide = false;
        if (tenseEntry != null) {
            String key = tenseEntry.key;
            // The info button needs both the "use" and "contrast" guide strings; custom tenses
            // with no entry never show it.
            hasGuide = TenseGuide.getGuideString(this, key, "use") != null
                    && TenseGuide.getGuideString(this, key, "contrast") != null;
        }
        tenseInfoButton.setVisibility(hasGuide ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden, and tenseEntry may be null.
        tenseInfoButton.setOnClickListener(new ClickHandler(this, tenseEntry, prompt, (byte) 2));

// ----
                    speaker.setOnClickListener(new VerbActionListener(this, wrong, (byte) 4));
}
