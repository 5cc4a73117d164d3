/*
 * Callback contract through which a Bundle result is handed to a listener.
 */
package unnamed;

import android.os.Bundle;

public interface BundleListener {
    void onResult(Bundle bundle);
}
