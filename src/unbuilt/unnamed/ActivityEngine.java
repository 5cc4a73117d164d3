/*
 * Contract for an engine that reports its name, type and config, creates interstitial, native and
 * banner results from a context and views, and receives touch events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ActivityEngine {

    String getName();
    int getType();

    ResultWrapper getConfig();

    EngineResult createInterstitial(Context context, String unitId, View containerView, Activity activity);
    EngineResult createNativeAd(Context context, String unitId, View rootView, Activity activity);
    EngineResult createBanner(Context context);

    void onTouchEvent(MotionEvent event);
}
