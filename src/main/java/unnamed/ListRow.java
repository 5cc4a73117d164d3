package unnamed;

/** A row of the tenses list: a section title (NamedKey) or a tense switch (TenseItem). */
public interface ListRow {
}
