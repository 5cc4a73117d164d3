/*
 * URL stream handler that passes every connection request, with or without a proxy, to the Cronet
 * request context given at construction, so connections for URLs using this handler come from that
 * context.
 */
package unnamed;

import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.chromium.net.impl.CronetUrlRequestContext;

public final class CronetUrlStreamHandler extends URLStreamHandler {
    public final CronetUrlRequestContext requestContext;

    public CronetUrlStreamHandler(CronetUrlRequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override  // java.net.URLStreamHandler
    public final URLConnection openConnection(URL url) {
        return this.requestContext.openConnection(url);
    }

    @Override
    public final URLConnection openConnection(URL url, Proxy proxy) {
        return this.requestContext.openConnection(url, proxy);
    }
}
