/*
 * Forwards a pull of deltaDistance at displacement straight to EdgeEffect.onPull, unchanged.
 */
package unnamed;

import android.widget.EdgeEffect;

public abstract class EdgeEffectHelper {

    public static void pull(final EdgeEffect edgeEffect, final float deltaDistance, final float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
