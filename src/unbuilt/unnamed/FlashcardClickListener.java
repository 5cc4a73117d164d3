package unnamed;

// Lines of FlashcardClickListener not yet in src/main/java, unchanged, in their order (blocks
// separated by "// ----"): speaking the answer (11) and the infinitive (12) through the speech
// helper (SessionPresenter, J11), the report menu (14, mistake report J14) and the purchase flow
// of the upgrade link (15, billing J24).
public final class FlashcardClickListener {
                TtsHelper tts = activity.tts;
                if (tts != null) {
                    // A tap while speech is playing is ignored. Code 12 instead stops the current
                    // speech and then speaks.
                    if (tts.isSpeaking()) {
                        return;
                    }

                    VerbConjugation card = activity.currentCard();
                    if (card != null) {
                        String pronoun = PronounHelper.withPronoun(activity, card.formFor(card.person));
                        tts.speak(pronoun, null);
                    }
                }
                break;

// ----
                TtsHelper tts1 = activity.tts;
                VerbConjugation card1 = activity.currentCard();
                if (tts1 == null || card1 == null) {
                    return;
                }

                String infinitive = card1.infinitive;
                // With an empty infinitive nothing is spoken and the current speech is not
                // stopped.
                if (infinitive.isEmpty()) {
                    return;
                }

                tts1.stop();
                tts1.speak(infinitive, null);
                break;

// ----
                FlashcardActivityCallback sortItemClickListener = new FlashcardActivityCallback(activity);
                Context menuContext = v.getContext();
                AnchoredPopupMenu sortPopup = new AnchoredPopupMenu(menuContext, v);
                PopupMenus.populate((WidgetConfig) sortPopup.menu, v.getContext(), 1, sortItemClickListener);
                PopupHelper targetHelper = (PopupHelper) sortPopup.popupHelper;
                // A tap while the menu is already showing does not open a second one.
                if (targetHelper.isShowing()) {
                    return;
                }

                if (targetHelper.anchorView != null) {
                    targetHelper.show(0, 0, false, false);
                    return;
                }
                // Reached only when the popup has no anchor view.
                Check.illegalState("MenuPopupHelper cannot be used without an anchor");
                break;

// ----
                    RetryScheduler.getInstance(activity).launchUpgrade(new FlashcardActivityCallback(activity));
}
