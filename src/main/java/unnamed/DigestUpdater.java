/*
 * A source of known size that feeds a range of its bytes into several MessageDigests in one call.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestUpdater {
    void updateDigests(MessageDigest[] digests, long offset, int size) throws IOException;

    long size();
}
