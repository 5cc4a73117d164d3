/*
 * Abstracts ALPN on SSL sockets: checking support, configuring offered protocols and reading the
 * selected protocol.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface AlpnSupport {
    String selectProtocol(SSLSocket socket) throws NoSuchMethodException;

    boolean isSupported();

    boolean isSupportedSocket(SSLSocket socket);
    void configureProtocols(SSLSocket socket, String str, List list) throws IOException, NoSuchMethodException;
}
