/*
 * Timeout watchdog for a socket: when the timeout fires it closes the socket, and it builds
 * SocketTimeoutException instances that carry an optional cause.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeout extends TimeoutWatchdog {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    public final IOException createTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // With a null cause, the exception is returned with no cause set.
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public final void onTimeout() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (AssertionError e) {
            // An AssertionError is rethrown unless it has both a cause and a message containing
            // "getsockname failed"; only that case is logged like other close failures.
            if (e.getCause() == null || e.getMessage() == null || !StringExtensionsKt.contains(e.getMessage(), "getsockname failed", false)) {
                throw e;
            }
            IoLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (Exception e2) {
            // Any other exception from close is logged and not thrown, so onTimeout returns
            // normally.
            IoLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e2);
        }
    }
}
