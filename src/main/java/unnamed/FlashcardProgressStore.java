/*
 * Keeps flashcard review progress as a map from string card keys to ReviewState, read lazily from
 * a JSON file in the app's files directory and cached in data. load parses the file once and falls
 * back to an empty map if reading or parsing fails. When germanMode is set, it also rewrites old
 * pronoun keys and saves if any changed. mergeProgress folds in a remote map, keeping whichever
 * entry isNewer picks for each key, and saves only when something was taken. save writes a
 * temporary file and renames it over the real one. load and save take no lock themselves; the
 * synchronized methods call them under the instance lock.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 0, the flashcard progress file (source File, data the loaded map). Kinds 1 to 3 (a status
 * message, a path with JSON text, a preference key with LoaderCallbacks) are in src/unbuilt.
 */
public class FlashcardProgressStore {
	/**
	 * Process-wide instance, built by the first getInstance call and reused afterwards.
	 */
	public static FlashcardProgressStore instance;

	public final byte kind;
	/**
	 * The progress File, cast back in load and save.
	 */
	public final Object source;
	/**
	 * Cached progress HashMap; it stays null until load runs.
	 */
	public Object data;
	/**
	 * When true, keys are normalized both on load and on merge.
	 */
	public boolean germanMode;

	public FlashcardProgressStore(final File file, final boolean germanMode) {
		kind = 0;
		source = file;
		this.germanMode = germanMode;
	}

	public static synchronized FlashcardProgressStore getInstance(final Context context) {
		FlashcardProgressStore result = instance;

		if (result == null) {
			final Context appContext = context.getApplicationContext();
			// germanMode is true when the package name contains "german"; the file sits in the
			// application context's files directory.
			result = new FlashcardProgressStore(new File(appContext.getFilesDir(), "flashcard_progress.json"), context.getPackageName().contains("german")); //$NON-NLS-1$ //$NON-NLS-2$
			instance = result;
		}

		return result;
	}

	/**
	 * Takes an incoming entry when its key is missing locally or isNewer prefers it, and counts
	 * each one taken. Example: local {a: reviewed 5} and incoming {a: reviewed 7, b: anything}
	 * returns 2.
	 */
	public static int mergeNewer(final Map<String, ReviewState> into, final HashMap<String, ReviewState> incoming) {
		int added = 0;

		for (final Entry<String, ReviewState> remote : incoming.entrySet()) {
			final ReviewState local = into.get(remote.getKey());

			if (local == null || isNewer(remote.getValue(), local)) {
				into.put(remote.getKey(), remote.getValue());
				added++;
			}
		}

		return added;
	}

	// Rewrites legacy pronoun keys ("sie", imperative "du") to the current key format.
	public static boolean normalizeKeys(final HashMap<String, ReviewState> store) {
		boolean changed = false;

		// Loops over a copy of the keys because the body removes and inserts entries.
		for (final String key : new ArrayList<>(store.keySet())) {
			final CardKey parsed = CardKey.parse(key);

			if (parsed != null) {
				final String pronounValue = parsed.pronoun;
				final String mood = parsed.tense;
				final boolean imperative = mood.startsWith("other.imperative"); //$NON-NLS-1$
				final String pronoun;

				// Example: "gehen|present|sie" becomes "gehen|present|sie/Sie", an imperative
				// "sie" key takes "Sie", and an imperative "du" key takes an empty pronoun.
				if (pronounValue.equals("sie")) { //$NON-NLS-1$
					pronoun = imperative ? "Sie" : "sie/Sie"; //$NON-NLS-1$ //$NON-NLS-2$
				} else if (imperative && pronounValue.equals("du")) { //$NON-NLS-1$
					pronoun = ""; //$NON-NLS-1$
				} else {
					continue;
				}

				final String next = parsed.verb + "|" + mood + "|" + pronoun; //$NON-NLS-1$ //$NON-NLS-2$
				// The old key is removed first; if the new key already holds a state, the incoming
				// one replaces it only when strictly newer, so on a full tie the existing entry
				// stays.
				final ReviewState current = store.remove(key);
				final ReviewState prior = store.get(next);

				if (prior == null || isNewer(current, prior)) {
					store.put(next, current);
				}

				// Counts as a change even when the existing entry wins, because the old key is
				// gone either way.
				changed = true;
			}
		}

		return changed;
	}

	private static boolean isNewer(final ReviewState left, final ReviewState right) {
		// A later lastReviewed wins; on equal times the higher box wins, so equal states are never
		// newer. Example: box 3 at 10.0 beats box 2 at 10.0.
		return (left.lastReviewed != right.lastReviewed) ? (left.lastReviewed > right.lastReviewed) : (left.box > right.box);
	}

	public static HashMap<String, ReviewState> parseJson(final String raw) throws JSONException {
		final HashMap<String, ReviewState> result = new HashMap<>();
		final JSONObject json = new JSONObject(raw);

		for (final Iterator<String> entries = json.keys(); entries.hasNext();) {
			final String key = entries.next();
			// Each value must be an object with box, lastReviewed and due; a missing field throws
			// JSONException, and load then starts from an empty map.
			final JSONObject value = json.getJSONObject(key);
			result.put(key, new ReviewState(value.getInt("box"), value.getDouble("lastReviewed"), value.getDouble("due"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		return result;
	}

	public static JSONObject toJson(final Map<String, ReviewState> store) throws JSONException {
		final JSONObject result = new JSONObject();

		for (final Entry<String, ReviewState> card : store.entrySet()) {
			final JSONObject json = new JSONObject();
			json.put("box", card.getValue().box); //$NON-NLS-1$
			json.put("lastReviewed", card.getValue().lastReviewed); //$NON-NLS-1$
			json.put("due", card.getValue().due); //$NON-NLS-1$
			result.put(card.getKey(), json);
		}

		return result;
	}

	public synchronized HashMap<CardKey, ReviewState> getProgressByKey() {
		final HashMap<CardKey, ReviewState> result = new HashMap<>();

		for (final Entry<String, ReviewState> card : load().entrySet()) {
			final CardKey key = CardKey.parse(card.getKey());

			// Keys that CardKey.parse rejects with null are dropped from this view but kept in the
			// stored map.
			if (key != null) {
				result.put(key, card.getValue());
			}
		}

		return result;
	}

	public synchronized String exportJson() {
		try {
			return toJson(load()).toString();
		} catch (final JSONException ex) {
			Log.w("FlashcardProgressStore", "Unable to export progress", ex); //$NON-NLS-1$ //$NON-NLS-2$
			return "{}"; //$NON-NLS-1$
		}
	}

	public Map<String, ReviewState> load() {
		final File file = (File) source;
		Map<String, ReviewState> result = (HashMap<String, ReviewState>) data;

		if (result == null) {
			result = new HashMap<>();

			if (file.exists()) {
				try {
					result.putAll(parseJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
				} catch (final IOException | JSONException ex) {
					Log.w("FlashcardProgressStore", "Unable to read progress file, starting fresh", ex); //$NON-NLS-1$ //$NON-NLS-2$
					result.clear();
				}
			}

			// Cached before normalizing, because save reads data and must write the normalized
			// map.
			data = result;

			if (germanMode && normalizeKeys((HashMap<String, ReviewState>) result)) {
				save();
			}
		}

		return result;
	}

	public synchronized int mergeProgress(final HashMap<String, ReviewState> remote) {
		final Map<String, ReviewState> local = load();
		// Normalizes a copy so the caller's map is left unchanged.
		final HashMap<String, ReviewState> incoming = new HashMap<>(remote);
		int added = 0;

		if (germanMode) {
			normalizeKeys(incoming);
		}

		added = mergeNewer(local, incoming);

		if (added > 0) {
			save();
		}

		return added;
	}

	public void save() {
		final File file = (File) source;
		final Map<String, ReviewState> store = (HashMap<String, ReviewState>) data;

		// Nothing to write until load has filled the cache.
		if (store == null) {
			return;
		}

		try {
			final JSONObject json = toJson(store);
			// The temporary file sits in the same directory as the target so renameTo can replace
			// it in one step.
			final File temporaryFile = new File(file.getParentFile(), "flashcard_progress.json.tmp"); //$NON-NLS-1$

			try (FileOutputStream output = new FileOutputStream(temporaryFile)) {
				output.write(json.toString().getBytes(StandardCharsets.UTF_8));
			}

			if (!temporaryFile.renameTo(file)) {
				// On failure the old file stays on disk, while the cache still holds the new data.
				Log.w("FlashcardProgressStore", "Unable to move progress file into place"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (final IOException | JSONException ex) {
			Log.w("FlashcardProgressStore", "Unable to write progress file", ex); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

}
