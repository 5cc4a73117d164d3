package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import java.util.function.Consumer;

/**
 * The answer to a conjugation page's native ad load; it holds the page's adapter. A loaded ad goes
 * to the adapter on the main thread (DispatchRunnable kind 10); without one the slots stay empty.
 */
public final class CallbackHolder implements Consumer<NativeAd> {
    public final Object value;

    public CallbackHolder(Object value) {
        this.value = value;
    }

    @Override
    public void accept(NativeAd nativeAd) {
        if (nativeAd == null) {
            Log.d("VERBS", "Native ad failed to load (no fill).");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, nativeAd, (byte) 10));
    }
}
