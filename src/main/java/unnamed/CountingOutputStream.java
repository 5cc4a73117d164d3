/*
 * Counts the bytes written to it and discards them, so callers can measure output size by reading
 * count.
 */
package unnamed;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count;

    @Override
    public final void write(byte[] buf) {
        this.count += buf.length;
    }

    @Override
    public final void write(byte[] buf, int off, int len) {
        // The off + len < 0 test catches int overflow that the other bounds tests would miss.
        if (off < 0 || off > buf.length || len < 0 || off + len > buf.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            this.count += len;
        }
    }

    @Override
    public final void write(int oneByte) {
        this.count++;
    }
}
