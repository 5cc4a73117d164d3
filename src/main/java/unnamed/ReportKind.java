package unnamed;

/** The kinds of mistake a user can report; the order gives MistakeReportListener's labels. */
public enum ReportKind {
    WRONG_FORM("wrong_form", "Wrong form"),
    WRONG_TRANSLATION("wrong_translation", "Wrong translation"),
    UNNATURAL_SENTENCE("unnatural_sentence", "Unnatural sentence"),
    OTHER("other", "Other");

    public final String analyticsKey;
    /** The English label of the report's e-mail subject. */
    public final String label;

    ReportKind(String analyticsKey, String label) {
        this.analyticsKey = analyticsKey;
        this.label = label;
    }
}
