/*
 * Callbacks for an affordance's lifecycle: its start and end, being shown or dismissed, errors and
 * a deep-link start, with details passed in Bundles.
 */
package unnamed;

import android.os.Bundle;

public interface AffordanceListener {
    void onAffordanceStarted();

    void onShown(Bundle bundle);

    void onDismissed(Bundle bundle);

    void onAffordanceEnded();

    void onError(Bundle bundle);

    void onDeepLinkStarted();
}
