package unnamed;

/** Device language code prefixes and the names of the app's translation languages. */
public final class LanguageTable {
    public static final String[][] LANGUAGES = {
            {"en", "english"}, {"es", "spanish"}, {"fr", "french"}, {"de", "german"}, {"it", "italian"},
            {"pt", "portuguese"}, {"nl", "dutch"}, {"ar", "arabic"}, {"tr", "turkish"}, {"sv", "swedish"},
            {"da", "danish"}, {"nb", "norwegian"}, {"fi", "finnish"}, {"hu", "hungarian"}, {"el", "greek"},
            {"pl", "polish"}, {"fa", "persian"}, {"sk", "slovak"}, {"cs", "czech"},
    };
}
