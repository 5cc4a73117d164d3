/*
 * Adds the constructors for kinds 1 to 3, which give source, data and germanMode other meanings.
 * Kind 1 holds a status text and an Exception, kind 2 a path and JSON text with germanMode as the
 * normalize flag, and kind 3 a PrefKey with its LoaderCallbacks.
 */
package unnamed;

// Kinds 1 to 3 of FlashcardProgressStore (library record shapes merged into the class), unchanged;
// kind 0, the flashcard progress store, is in src/main/java.
public class FlashcardProgressStore implements ProgressSink {
	/**
	 * A shared kind 1 value with no status and no error, and with germanMode true.
	 */
	public static final FlashcardProgressStore EMPTY_STORE = new FlashcardProgressStore(null, true, null);
	/**
	 * Works only for kind 3, since it casts data and source; afterwards it sets germanMode to
	 * true.
	 */
	@Override
	public void setValue(final Object value) {
		((LoaderCallbacks) data).write((PrefKey) source, value);
		germanMode = true;
	}

	public FlashcardProgressStore(final String status, final boolean germanMode, final Exception error) {
		kind = 1;
		this.germanMode = germanMode;
		source = status;
		data = error;
	}

	public FlashcardProgressStore(final String path, final String json, final boolean normalizeKeys) {
		kind = 2;
		source = path;
		data = json;
		germanMode = normalizeKeys;
	}

	public FlashcardProgressStore(final PrefKey pk, final LoaderCallbacks json) {
		kind = 3;
		germanMode = false;
		source = pk;
		data = json;
	}

	public static FlashcardProgressStore ofMessage(final String error) {
		return new FlashcardProgressStore(error, false, null);
	}

	public static FlashcardProgressStore ofError(final String error, final Exception ex) {
		return new FlashcardProgressStore(error, false, ex);
	}

	public String getPath() {
		// The cast holds for kinds 1 and 2, where source is a String.
		return (String) source;
	}

	@Override
	public String toString() {
		// Kind 3 shows the held LoaderCallbacks; every other kind falls back to Object's default.
		switch (kind) {
			case 3:
				return ((LoaderCallbacks) data).toString();
			default:
				return super.toString();
		}
	}
}
