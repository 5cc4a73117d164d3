/*
 * Reading interface that is both a Source and a ReadableByteChannel. It adds typed number reads,
 * line, string and byte-array reads, skipping, requiring bytes, peeking and option selection.
 */
package unnamed;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    String readUtf8Line() throws EOFException;

    long readLong() throws EOFException;

    short readShort();

    void skip(long byteCount);

    byte readByte();

    void require(long byteCount);

    String readString(Charset charset);

    String readUtf8(long byteCount) throws EOFException;

    byte[] readByteArray() throws EOFException;

    int select(SelectOptions options);

    int readInt();

    ByteSequence peek(long byteCount);
}
