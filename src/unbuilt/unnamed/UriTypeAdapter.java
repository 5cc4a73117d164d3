/*
 * Converts between java.net.URI values and JSON strings.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends ValueAdapter {

    @Override
    public final Object read(JsonTokenReader jsonReader) {
        // When peek reports token kind 9, that token is consumed with nextNull and null is
        // returned.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        URI uri;
        try {
            String string = jsonReader.nextString();
            // The literal string "null" also reads as null rather than as a URI.
            if (string.equals("null")) {
                return null;
            }
            uri = new URI(string);
        } catch (URISyntaxException e) {
            // A malformed string is rethrown as a JsonFormatException wrapping the
            // URISyntaxException.
            throw new JsonFormatException(e);
        }
        return uri;
    }

    @Override
    public final void write(JsonTokenWriter jsonWriter, Object o) throws IOException {
        URI uri = (URI) o;
        // A null URI writes a null value. Otherwise the ASCII form is written, with non-ASCII
        // characters percent-encoded.
        jsonWriter.value(uri == null ? null : uri.toASCIIString());
    }
}
