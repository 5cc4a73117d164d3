package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads comma-separated rows as the favourites export writes them: fields in double quotes (a
 * doubled quote inside stands for one), separated by commas with optional spaces before a field.
 */
public final class CsvReader {
    public final BufferedReader reader;
    /** False once the end of the input has been reached. */
    public boolean hasMore = true;

    public CsvReader(Reader reader) {
        this.reader = new BufferedReader(reader);
    }

    /** The next row's fields; null at the end of the input, or for a blank line when skipBlank is set. */
    public String[] readNext(boolean skipBlank) throws IOException {
        String line = reader.readLine();
        if (line == null) {
            hasMore = false;
            return null;
        }
        if (skipBlank && line.trim().isEmpty()) {
            return null;
        }
        ArrayList<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        int i = 0;
        while (true) {
            if (quoted) {
                int quote = line.indexOf('"', i);
                if (quote < 0) {
                    // A quoted field goes on over the line break.
                    field.append(line, i, line.length());
                    String next = reader.readLine();
                    if (next == null) {
                        hasMore = false;
                        break;
                    }
                    field.append('\n');
                    line = next;
                    i = 0;
                } else if (quote + 1 < line.length() && line.charAt(quote + 1) == '"') {
                    field.append(line, i, quote + 1);
                    i = quote + 2;
                } else {
                    field.append(line, i, quote);
                    quoted = false;
                    i = quote + 1;
                }
            } else if (i >= line.length()) {
                break;
            } else {
                char c = line.charAt(i++);
                if (c == ',') {
                    fields.add(field.toString());
                    field.setLength(0);
                    while (i < line.length() && line.charAt(i) == ' ') {
                        i++;
                    }
                } else if (c == '"' && field.length() == 0) {
                    quoted = true;
                } else {
                    field.append(c);
                }
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }
}
