/*
 * A mutable Serializable holder for one object; toString gives the value as a String, or "null"
 * when it is null.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectWrapper implements Serializable {
	public Object value;

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
