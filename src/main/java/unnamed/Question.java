package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** One flashcard: a verb's form for a tense and pronoun, with what the card shows around it. */
public final class Question implements Serializable {
    public final int id;
    public final String infinitive;
    /** Tense name, as in TenseEntry.name. */
    public final String tense;
    /** The pronoun of the progress key. */
    public final String form;
    public final String answer;
    public final String altAnswer;
    /** Tense label shown on the card. */
    public final String prompt;
    /** Pronoun shown before the blank. */
    public final String hint;
    public final boolean hintHidden;
    public final String translation;
    public final String sample;
    public final String sampleLang;
    public final String sampleTranslation;
    public final String pronouns;
    public final ArrayList<AnswerOption> choices;

    public Question(int id, String infinitive, String tense, String form, String answer, String prompt, String hint,
                    String translation, String sample, String sampleTranslation, ArrayList<AnswerOption> choices) {
        this.id = id;
        this.infinitive = infinitive;
        this.tense = tense;
        this.form = form;
        this.answer = answer;
        this.altAnswer = "";
        this.prompt = prompt;
        this.hint = hint;
        this.hintHidden = false;
        this.translation = translation;
        this.sample = sample;
        this.sampleLang = "en";
        this.sampleTranslation = sampleTranslation;
        this.pronouns = hint;
        this.choices = choices;
    }

    /** The text with the card's pronoun before it ("hablo" gives "yo hablo"). */
    public String withPronoun(String text) {
        return hint.isEmpty() ? text : hint + " " + text;
    }
}
