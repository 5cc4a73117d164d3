package unnamed;

import java.util.List;

/**
 * A checked typed answer. kind 1 exact, 2 almost (differs only by accents or case; the marks are the
 * positions that differ), 3 wrong.
 */
public final class AnswerResult {
    public final int kind;
    public final String typed;
    public final Object expected;
    public final List<Integer> typedMarks;
    public final Object expectedMarks;

    public AnswerResult(int kind, String typed, String expected, List<Integer> typedMarks, List<Integer> expectedMarks) {
        this.kind = kind;
        this.typed = typed;
        this.expected = expected;
        this.typedMarks = typedMarks;
        this.expectedMarks = expectedMarks;
    }
}
