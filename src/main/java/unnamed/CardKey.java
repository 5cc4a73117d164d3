package unnamed;

/** A progress key "verb id|tense|pronoun" taken apart. */
public final class CardKey {
    public final int verb;
    public final String tense;
    public final String pronoun;

    public CardKey(int verb, String tense, String pronoun) {
        this.verb = verb;
        this.tense = tense;
        this.pronoun = pronoun;
    }

    /** Null unless the key has three parts and a numeric verb id; the pronoun may be empty. */
    public static CardKey parse(String key) {
        String[] parts = key.split("\\|", -1);
        if (parts.length != 3 || parts[1].isEmpty()) {
            return null;
        }
        try {
            return new CardKey(Integer.parseInt(parts[0]), parts[1], parts[2]);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
