package unnamed;

import java.io.Serializable;

/** A multiple-choice option: its text and a hint line. */
public final class AnswerOption implements Serializable {
    public final String text;
    public final String hint;

    public AnswerOption(String text, String hint) {
        this.text = text;
        this.hint = hint;
    }
}
