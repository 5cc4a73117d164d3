package unnamed;

// Lines of FlashcardClickListener not yet in src/main/java, unchanged, in their order (blocks
// separated by "// ----"): the purchase flow of the upgrade link (15, billing J24).
public final class FlashcardClickListener {
                    RetryScheduler.getInstance(activity).launchUpgrade(new FlashcardActivityCallback(activity));
}
