/*
 * Builds the mistake-report record for one long-pressed row, reading the verb's id, name and
 * context from the long-click listener that owns it. A form row fills the tense, pronoun and form.
 * An example row also fills the sample sentence and its translation. The tense's key is then
 * looked up so the record can describe itself.
 */
package unnamed;

import android.content.Context;

/** The report source of a long-pressed form or example row of a conjugation list. */
public final class ScheduledRetry implements MistakeStore {
    public final VerbItemLongClickListener owner;
    public final int position;
    public final ConjugationRow row;

    public ScheduledRetry(VerbItemLongClickListener owner, int position, ConjugationRow row) {
        this.owner = owner;
        this.position = position;
        this.row = row;
    }

    @Override
    public MistakeRecord buildRecord(ReportKind kind) {
        Context context = owner.context;
        MistakeRecord record = new MistakeRecord(kind);
        record.verbId = owner.id;
        // A missing verb name is stored as an empty string.
        record.verb = owner.name != null ? owner.name : "";
        // Any row that is not a FormRow is cast to ExampleRow at the next branch, so another
        // ConjugationRow type would throw ClassCastException.
        if (row instanceof FormRow) {
            FormRow form = (FormRow) row;
            // Source type 2 marks a form row and 3 an example row.
            record.sourceType = 2;
            record.tenseCode = form.tenseName;
            record.pronoun = form.pronoun;
            record.form = form.form;
        } else {
            ExampleRow example = (ExampleRow) row;
            record.sourceType = 3;
            record.tenseCode = example.tenseName;
            record.pronoun = example.pronoun;
            // For an example the highlighted word is stored as the form.
            record.form = example.highlight;
            record.sentence = example.getSampleText(context);
            record.sentenceTranslation = example.getTranslation(context).text;
        }
        // An unparsable or unknown tense code gives null, and describe is then called with a null
        // tense name.
        TenseEntry tense = TenseIndexer.findTense(record.tenseCode);
        record.describe(context, tense == null ? null : tense.name);
        return record;
    }
}
