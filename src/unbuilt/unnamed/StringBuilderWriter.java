/*
 * Writer that appends all output straight to the StringBuilder it was given, so the caller reads
 * the text from that same builder; close and flush do nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

/**
 * {@link Writer} implementation that outputs to a {@link StringBuilder}.
 */
public final class StringBuilderWriter extends Writer {

    public final StringBuilder builder;
    /**
     * One sequence reused by every char-array write, pointed at the caller's array each time.
     */
    public final CharArraySequence buffer;

    public StringBuilderWriter(final StringBuilder builder) {
        super();
        this.buffer = new CharArraySequence();
        this.builder = builder;
    }

    @Override
    public final Writer append(final CharSequence value) throws IOException {
        this.builder.append(value);
        return this;
    }

    @Override
    public final Writer append(final CharSequence value, final int start, final int end)
            throws IOException {
        this.builder.append(value, start, end);
        return this;
    }

    @Override
    public final void write(final char[] value, final int offset, final int length) throws
            IOException {
        final CharArraySequence buffer = this.buffer;
        buffer.chars = value;
        // Cleared so nothing cached from an earlier array is used for this one.
        buffer.cachedString = null;
        // The end index is offset plus length: offset 2 and length 3 append chars 2 to 4.
        this.builder.append(buffer, offset, offset + length);
    }

    @Override
    public final void write(final int value) throws IOException {
        // The cast keeps the low 16 bits, so 0x10041 is written as 'A'.
        this.builder.append((char) (value));
    }

    @Override
    public final void write(final String value, final int offset, final int length)
            throws IOException {
        // A null string throws NullPointerException here, while append(null) adds the text "null".
        Objects.requireNonNull(value);
        this.builder
                .append(value, offset,
                        offset + length);
    }

    @Override
    public final void close() {
        // Nothing to close
    }

    @Override
    public final void flush() {
        // Nothing to flush
    }

}
