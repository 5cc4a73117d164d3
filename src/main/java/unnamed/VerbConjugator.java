package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

/**
 * The practice engine: the decks' verbs, the tenses and persons chosen for practice, and the forms
 * of a verb read from the content provider.
 */
public final class VerbConjugator {
    /** Deck 1, the common verbs: this many verbs by frequency rank. */
    public static final int COMMON_DECK_SIZE = 100;

    public final Context context;
    public final FlashcardProgressStore progressStore;
    /** Tense/person selection the cached form count belongs to (see DispatchTask kind 17). */
    public Object cachedSignature;
    public int cachedFormCount;

    public VerbConjugator(Context context) {
        this.context = context.getApplicationContext();
        this.progressStore = FlashcardProgressStore.getInstance(context);
    }

    /** The language practised, from the app's package: "es" here. */
    public static String languageCode(Context context) {
        return switch (AppUtils2.getDefaultLanguage(context)) {
            case "spanish" -> "es";
            case "german" -> "de";
            case "french" -> "fr";
            case "italian" -> "it";
            case "portuguese" -> "pt";
            default -> "en";
        };
    }

    /** The mood prefix of a tense ("ind.", "sub." or "con.") followed by its name. */
    public static String moodKey(TenseEntry entry) {
        String name = entry.name;
        return name.startsWith("indicativo") ? "ind." + name : name.startsWith("subjuntivo") ? "sub." + name
                : name.startsWith("condicional") ? "con." + name : name;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
    }

    /** The practice tenses less those switched off ("excluded_tenses", shared with the tense settings). */
    public ArrayList<TenseEntry> selectedTenses() {
        Set<String> excluded = prefs().getStringSet("excluded_tenses", new HashSet<>());
        ArrayList<TenseEntry> selected = new ArrayList<>();
        for (TenseEntry entry : TenseRegistry.entries) {
            if (!excluded.contains(entry.name)) {
                selected.add(entry);
            }
        }
        return selected;
    }

    /** Persons 1 to 6 chosen for practice ("practice_persons"); all of them by default. */
    public HashSet<Integer> selectedPronouns() {
        Set<String> stored = prefs().getStringSet("practice_persons", null);
        HashSet<Integer> persons = new HashSet<>();
        for (int person = 1; person <= 6; person++) {
            if (stored == null || stored.contains(String.valueOf(person))) {
                persons.add(person);
            }
        }
        return persons;
    }

    /** The verb ids of a deck: 1 common, 2 favourites, 3 all, 4 irregular. */
    public HashSet<Integer> indicesForPerson(int deck) {
        return new HashSet<>(verbsByIndex(deck).keySet());
    }

    /** The verbs of a deck by id, most frequent first: {infinitive, translation}. */
    public LinkedHashMap<Integer, String[]> verbsByIndex(int deck) {
        Uri uri = deck == 2 ? VerbContentProvider.favouritesUri : VerbContentProvider.verbsUri;
        String selection = deck == 4 ? "is_regular = ?" : null;
        String[] args = deck == 4 ? new String[]{"0"} : null;
        LinkedHashMap<Integer, String[]> verbs = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"verb._id", "spanish", "english"},
                selection, args, "frequency_rank")) {
            while (cursor != null && cursor.moveToNext() && (deck != 1 || verbs.size() < COMMON_DECK_SIZE)) {
                String translation = cursor.getString(2);
                verbs.put(cursor.getInt(0), new String[]{cursor.getString(1), translation == null ? "" : translation});
            }
        }
        return verbs;
    }

    /** The forms of a verb in the given tenses, by tense name, in pronoun order; cached per verb. */
    public Map<String, List<ConjugatedForm>> conjugate(int verbId, List<TenseEntry> tenses,
                                                       Map<Integer, Map<String, List<ConjugatedForm>>> cache) {
        Map<String, List<ConjugatedForm>> all = cache.get(verbId);
        if (all == null) {
            all = new HashMap<>();
            Uri uri = Uri.withAppendedPath(VerbContentProvider.verbsUri, String.valueOf(verbId));
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{"pronoun", "verb", "conjugation_type_id", "sample_es", "sample_en"}, null, null,
                    "conj_order")) {
                while (cursor != null && cursor.moveToNext()) {
                    TenseEntry tense = TenseIndexer.findTense(cursor.getString(2));
                    String label = cursor.getString(0);
                    if (tense == null || label == null || label.isEmpty() || cursor.getString(1) == null) {
                        continue;
                    }
                    List<ConjugatedForm> forms = all.get(tense.name);
                    if (forms == null) {
                        forms = new ArrayList<>();
                        all.put(tense.name, forms);
                    }
                    // The -ra and -se forms of one tense share a name; the first one read is kept.
                    String pronoun = label.split("/")[0].trim();
                    boolean seen = false;
                    for (ConjugatedForm form : forms) {
                        seen |= form.pronoun.equals(pronoun);
                    }
                    if (!seen) {
                        forms.add(new ConjugatedForm(pronoun, cursor.getString(1), label, cursor.getString(3),
                                cursor.getString(4)));
                    }
                }
            }
            cache.put(verbId, all);
        }
        Map<String, List<ConjugatedForm>> result = new LinkedHashMap<>();
        for (TenseEntry tense : tenses) {
            List<ConjugatedForm> forms = all.get(tense.name);
            if (forms != null) {
                result.put(tense.name, forms);
            }
        }
        return result;
    }

    /** The tense's name in the user's language, or its Spanish name. */
    public String getTenseName(TenseEntry entry, boolean translated) {
        int id = context.getResources().getIdentifier(translated ? entry.name : entry.name + "_spanish", "string",
                context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(entry.name, "string", context.getPackageName());
        }
        return id == 0 ? entry.name : context.getString(id);
    }
}
