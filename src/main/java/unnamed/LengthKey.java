/*
 * Maps a string to its length as an int sort key; null throws.
 */
package unnamed;

import java.util.function.ToIntFunction;

/** Sorts strings by length. */
public final class LengthKey implements ToIntFunction<String> {
    @Override
    public int applyAsInt(String value) {
        return value.length();
    }
}
