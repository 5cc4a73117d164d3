package unnamed;

// Lines of VerbClickListener not in src/main/java, unchanged: the TTS presenter stop (J11), which
// waits for that job.
public final class VerbClickListener {
// ---- onClick, mode 0, before host.openVerb
                SessionPresenter presenter = null;
                if (fragment.X() instanceof FlashcardHost) {
                    presenter = ((FlashcardHost) fragment.X()).flashcardPresenter;
                }
                // A flashcard host may have no presenter, so stop is skipped when it is null.
                if (presenter != null) {
                    presenter.stop();
                }
}
