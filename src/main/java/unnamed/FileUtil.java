package unnamed;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
    /** Fails with the message followed by the file's path. */
    public static void reportFailure(File file, String message) throws IOException {
        throw new IOException(message + file.getAbsolutePath());
    }
}
