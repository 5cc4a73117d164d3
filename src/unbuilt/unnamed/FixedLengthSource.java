/*
 * Forwards reads from an underlying source while counting bytes against an expected length, where
 * -1 means the length is unknown. Reaching that length, end of stream, closing or an I/O failure
 * each report completion to the exchange, and the released flag lets only the first report
 * through.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

/** A source that forwards reads to another source, checks the expected length and reports completion to its exchange. */
public final class FixedLengthSource implements Source {
  public final Exchange exchange;
  public final Source source;
  public final long expectedLength;
  public long bytesRead;
  public boolean pendingFirstRead;
  public boolean closed;
  public boolean released;

  public FixedLengthSource(Exchange exchange, Source source, long expectedLength) {
    this.exchange = exchange;
    this.source = source;
    this.expectedLength = expectedLength;
    this.pendingFirstRead = true;

    // A zero-length body is already complete, so the exchange is told at construction, before any
    // read.
    if (expectedLength == 0) {
      complete(null);
    }
  }

  @Override
  public long read(Buffer2 sink, long byteCount) {
    if (!closed) {
      try {
        long bytes = source.read(sink, byteCount);
        if (pendingFirstRead) {
          pendingFirstRead = false;
        }
        if (bytes == -1) {
          complete(null);
          return -1;
        }

        long totalBytesRead = bytesRead + bytes;
        // With 100 bytes expected, reads of 60 then 50 give 110 and fail here; this exception is
        // caught below and routed through complete.
        if (expectedLength != -1 && totalBytesRead > expectedLength) {
          throw new ProtocolException(
              "expected " + expectedLength + " bytes but received " + totalBytesRead);
        }

        bytesRead = totalBytesRead;
        // With 100 expected, reads of 60 then 40 reach exactly 100 and finish the body without
        // waiting for end of stream.
        if (totalBytesRead == expectedLength) {
          complete(null);
        }

        return bytes;
      } catch (IOException e) {
        throw sneakyThrow(complete(e));
      }

    } else {
      Check.fail("closed");
    }
    return 0;
  }

  public void closeSource() throws IOException {
    source.close();
  }

  @Override
  public Timeout timeout() {
    return source.timeout();
  }

  @Override
  public void close() throws IOException {
    if (closed) {
      return;
    }
    closed = true;
    try {
      closeSource();
      complete(null);
    } catch (IOException e) {
      throw complete(e);
    }
  }

  /**
   * Later calls skip the exchange and just return the given exception.
   */
  public IOException complete(IOException e) {
    if (released) {
      return e;
    }
    released = true;

    if (e == null && pendingFirstRead) {
      pendingFirstRead = false;
    }

    return exchange.bodyComplete(true, false, e);
  }

  @Override
  public String toString() {
    return FixedLengthSource.class.getSimpleName() + '(' + source + ')';
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
