package unnamed;

import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import com.itipton.spanishverbs.pro.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

// Lines of ConjugationsFragment2 not in src/main/java, unchanged: the native ad request goes through
// ads SDK internals (NativeAdRequest, AdLoadTask) that no stand-in serves.
public class ConjugationsFragment2 {
// ---- onCreateView, after lv.setAdapter(adapter)
        if (showNativeAds) {
            final BaseActivity fragmentActivity = requireActivity();
            String adUnitId = getString(R.string.native_ad_unit_id);
            // While a debugger is attached, a fixed unit id replaces the one from resources.
            if (Debug.isDebuggerConnected()) {
                adUnitId = "ca-app-pub-3940256099942544/2247696110";
            }
            final String finalAdUnitId = adUnitId;
            Log.d("VERBS", "loadNativeAdIfNeeded: requesting native ad with unit=" + finalAdUnitId + " (debugger=" + Debug.isDebuggerConnected() + ")");
            List formats = Collections.singletonList(AdFormat.NATIVE);
            NativeAdRequest adRequest = new NativeAdRequest(finalAdUnitId, new LinkedHashSet(), null, new LinkedHashMap(),
                    new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null, CollectionUtils.toList(formats),
                    RequestDefault.INSTANCE, false, AdContentType.UNKNOWN, AdChoicesPlacement.TOP_RIGHT, null, null, false,
                    false, null, RequestDefault.INSTANCE, false, false);
            AdLoadTask loadTask = new AdLoadTask(adapter, adRequest, (byte) 8);
            AdsInitializer.runWhenReady(new AdLoadTask(fragmentActivity, loadTask, (byte) 0));
        }

}
