/*
 * Builds a mistake report from the flashcard session's current card, copying its verb, pronoun,
 * answer and sample sentences and looking up the code of its tense.
 */
package unnamed;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/** The report source of the practice session: the card on screen. */
public final class FlashcardActivityCallback implements MistakeStore {
    public final FlashcardSessionActivity activity;

    public FlashcardActivityCallback(FlashcardSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public MistakeRecord buildRecord(ReportKind kind) {
        Question card = activity.currentCard();
        if (card == null) {
            // With no card on screen there is nothing to report, and null is returned.
            return null;
        }
        MistakeRecord record = new MistakeRecord(kind);
        record.sourceType = 1;
        record.verbId = card.id;
        record.verb = card.infinitive;
        // The card holds the tense name; a registry entry with that name supplies the type id, the
        // last match winning, and tenseCode keeps its initial value if none matches.
        for (TenseEntry tense : TenseRegistry.entries) {
            if (tense.name.equals(card.tense)) record.tenseCode = tense.typeId;
        }
        record.pronoun = card.form;
        record.form = card.answer;
        record.sentence = card.sample;
        record.sentenceTranslation = card.sampleTranslation;
        record.describe(activity, card.tense);
        return record;
    }
}
