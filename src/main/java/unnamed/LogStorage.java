/*
 * Defines a log store's operations: read, flush, close, session id, metrics.
 */
package unnamed;

public interface LogStorage {
    byte[] readBytes();

    void close();

    void flush();

    String getSessionId();

    void recordMetric(String name, long value);
}
