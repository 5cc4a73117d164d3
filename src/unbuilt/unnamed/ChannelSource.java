/*
 * Reads bytes that an HTTP/2 stream has received, with all shared state guarded by the stream
 * object's monitor. read blocks on that monitor until data arrives, the stream finishes, an error
 * is set or the source is closed. It copies at most 8192 bytes per call, tracks a running total to
 * queue stream window updates, and then credits connection-level flow control outside the lock.
 * close discards unread bytes, wakes blocked readers, credits the discarded bytes back to the
 * connection, and asks the stream to cancel itself if needed.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Objects;

public final class ChannelSource implements Source {
    /**
     * Set by close under the stream lock; after that, every read throws "stream closed".
     */
    public boolean closed;
    public final Http2Connection stream;
    public final long maxByteCount;
    /**
     * When true, an empty buffer makes read return -1 instead of waiting, and a stream error code
     * is no longer raised.
     */
    public boolean finished;
    public final Buffer2 receiveBuffer;
    /**
     * Bytes ready for read, guarded by the stream's monitor.
     */
    public final Buffer2 readBuffer;

    public final void updateConnectionFlowControl(long read) {
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        this.stream.connection.updateConnectionFlowControl(read);
    }

    @Override
    public final Timeout timeout() {
        return this.stream.readTimeout;
    }

    @Override
    public final void close() {
        long size;
        Http2Connection stream = this.stream;
        // Setting closed and draining the buffer happen under the same lock read uses; notifyAll
        // wakes readers blocked in wait so they see closed and throw.
        synchronized (stream) {
            this.closed = true;
            Buffer2 buffer2 = this.readBuffer;
            size = buffer2.size;
            buffer2.skip(size);
            stream.notifyAll();
        }
        // Discarded bytes still count as consumed, so they are credited back to the connection
        // window outside the lock; for example, 3000 unread bytes give a credit of 3000.
        if (size > 0) {
            updateConnectionFlowControl(size);
        }
        this.stream.cancelStreamIfNecessary();
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            IOException errorException;
            boolean waited;
            long read;
            do {
                Http2Connection stream = this.stream;
                synchronized (stream) {
                    // The timeout is entered before any wait and exited in finally, so
                    // exitAndThrowIfTimedOut runs on every pass, even when the block throws.
                    stream.readTimeout.enter();
                    try {
                        // An error code counts only while the stream is unfinished; without a
                        // stored exception, it is wrapped in a StreamResetException.
                        if (stream.getErrorCode() != null && !this.finished) {
                            errorException = stream.errorException;
                            if (errorException == null) {
                                errorException = new StreamResetException(Objects.requireNonNull(stream.getErrorCode()));
                            }
                        } else {
                            errorException = null;
                        }
                        // The closed check comes before the buffer is inspected, so a closed
                        // source throws even when data is still buffered.
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        Buffer2 buffer2 = this.readBuffer;
                        long size = buffer2.size;
                        waited = false;
                        if (size > 0) {
                            // Each call reads min(8192, byteCount, buffered); for example,
                            // byteCount 20000 with 5000 bytes buffered reads 5000.
                            read = buffer2.read(sink, Math.min(Math.min(8192L, byteCount), size));
                            long unacknowledged = (stream.readBytesTotal += read) - stream.readBytesAcknowledged;
                            // Acknowledge once half of the initial window has been consumed.
                            if (errorException == null && unacknowledged >= stream.connection.okHttpSettings.getInitialWindowSize() / 2) {
                                // With an initial window of 65535, half is 32767 by integer
                                // division, so once 32767 or more bytes go unacknowledged an
                                // update is queued and the acknowledged count catches up to the
                                // total.
                                stream.connection.writeWindowUpdateLater(stream.id, unacknowledged);
                                stream.readBytesAcknowledged = stream.readBytesTotal;
                            }
                        } else {
                            // Waits only when more data may still arrive and no error is pending;
                            // wait releases the monitor so incoming data or close can notify.
                            if (!this.finished && errorException == null) {
                                try {
                                    stream.wait();
                                    waited = true;
                                } catch (InterruptedException e) {
                                    // The interrupt flag is restored before the interruption is
                                    // turned into an InterruptedIOException.
                                    Thread.currentThread().interrupt();
                                    throw new InterruptedIOException();
                                }
                            }
                            // Also set after a wait; because waited is true, the loop runs again
                            // and rechecks the buffer.
                            read = -1L;
                        }
                    } finally {
                        stream.readTimeout.exitAndThrowIfTimedOut();
                    }
                }
            } while (waited);
            // Connection-level credit is given outside the stream lock, only when bytes were
            // actually read.
            if (read != -1L) {
                updateConnectionFlowControl(read);
                return read;
            }
            // An error surfaces only once the buffer is empty, so data already received is
            // delivered before the error.
            if (errorException != null) {
                throw errorException;
            }
            return -1L;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged even though read declares none.
            throw sneakyThrow(thrown);
        }
    }

    public ChannelSource(Http2Connection stream, long maxByteCount, boolean finished) {
        this.stream = stream;
        this.maxByteCount = maxByteCount;
        this.finished = finished;
        this.receiveBuffer = new Buffer2();
        this.readBuffer = new Buffer2();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
