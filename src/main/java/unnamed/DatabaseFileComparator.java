package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Kind 3: orders database files named "verbsNNN.db" newest first, by the version number in the
 * name; files without a number come last.
 */
public final class DatabaseFileComparator implements Comparator<File> {
    public final byte kind;

    public DatabaseFileComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File first, File second) {
        return Integer.compare(version(second), version(first));
    }

    private static int version(File file) {
        String digits = file.getName().replaceAll("\\D", "");
        return digits.isEmpty() || digits.length() > 9 ? -1 : Integer.parseInt(digits);
    }
}
