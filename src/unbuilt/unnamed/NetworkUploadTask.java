/*
 * Network task that checks connectivity and queues byte-payload uploads on the container's network
 * client. upload checks the thread and initialization and parses the request URL. It then reads
 * the payload bytes and passes them, with the headers or an empty map, to an UploadRunnable that
 * the network client executes. A URL that cannot be parsed is logged together with the sanitized
 * app id, and nothing is sent. isNetworkAvailable returns true only when an active network exists
 * and is connected.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class NetworkUploadTask extends NetworkTask {
    public final byte variant;

    public NetworkUploadTask(TaskContext taskContext, byte b) {
        super(taskContext);
        this.variant = b;
    }

    private final void emptyHook() {
    }

    private final void secondEmptyHook() {
    }

    @Override // unnamed.NetworkTask
    public final void onInitialize() {
        byte b = this.variant;
    }

    public boolean isNetworkAvailable() {
        checkInit();
        // The service lookup can return null, which is treated as having no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) ((ServiceContainer) this.container).context.getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            try {
                // A SecurityException, thrown when the app lacks network-state permission, is
                // swallowed, so the result reads as offline.
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException unused) {
            }
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public void upload(String str, UploadRequest uploadRequest, PayloadSource payloadSource, UploadCallback uploadCallback) {
        String str2 = uploadRequest.url;
        ServiceContainer serviceContainer = (ServiceContainer) this.container;
        checkThread();
        checkInit();
        try {
            // Parsing goes through URI first, so a string with a space ends in the catch below,
            // and so does a relative URI, which makes toURL throw IllegalArgumentException.
            URL url = new URI(str2).toURL();
            this.logger.checkReady();
            byte[] bytes = payloadSource.getBytes();
            NetworkClient networkClient = serviceContainer.networkClient;
            ServiceContainer.checkNotNull(networkClient);
            Map map = uploadRequest.headers;
            if (map == null) {
                // Null headers become the immutable empty map, so the runnable never receives a
                // null map.
                map = Collections.EMPTY_MAP;
            }
            networkClient.execute(new UploadRunnable(this, str, url, bytes, map, uploadCallback));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException unused) {
            LoggerService loggerService = serviceContainer.logger;
            ServiceContainer.checkNotNull(loggerService);
            loggerService.errorLog.log("Failed to parse URL. Not uploading MeasurementBatch. appId", LoggerService.sanitize(str), str2);
        }
    }
}
