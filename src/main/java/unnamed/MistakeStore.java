package unnamed;

/** What a mistake report is about: builds the record of the chosen kind, or null. */
public interface MistakeStore {
    MistakeRecord buildRecord(ReportKind kind);
}
