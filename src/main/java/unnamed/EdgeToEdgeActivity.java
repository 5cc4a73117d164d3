package unnamed;

/** The name most activities use for the app's edge-to-edge base activity, FlashcardHost. */
public abstract class EdgeToEdgeActivity extends FlashcardHost {
}
