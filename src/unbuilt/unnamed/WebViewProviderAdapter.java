/*
 * Keeps the Chromium support-library WebView provider boundary interface passed to the
 * constructor.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewProviderAdapter {
    public final WebViewProviderBoundaryInterface boundaryInterface;

    public WebViewProviderAdapter(WebViewProviderBoundaryInterface boundaryInterface) {
        this.boundaryInterface = boundaryInterface;
    }
}
