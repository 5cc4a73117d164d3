/*
 * Checked I/O exception carrying a message and, optionally, the cause that triggered it.
 */
package unnamed;

import java.io.IOException;

public class SerializationIOException extends IOException {
    public SerializationIOException(String str) {
        super(str);
    }

    public SerializationIOException(String str, Throwable th) {
        super(str, th);
    }
}
