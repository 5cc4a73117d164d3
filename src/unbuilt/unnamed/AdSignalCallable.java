/*
 * Builds a signal string on a worker thread by calling into one of two engines, chosen by the kind
 * byte. Kinds 0 and 1 cast the engine to el3, register a ComposeStateListener with a fresh map for
 * the compose-state event, build the string from that map, and then clear it; the two kinds differ
 * only in the byte they forward to the listener. Any other kind casts the engine to al3 and, while
 * holding the lock on its handle, gathers contributor entries into a map, adds the caller's values
 * and encodes the result. A null handle or a null encoded string makes that branch pass the
 * matching event id to the engine and return an empty string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public final class AdSignalCallable implements Callable {
    public final Activity activity;
    /**
     * 0 and 1 select the el3 branch and are forwarded to the listener; any other value selects the
     * al3 branch. The engine must be of the class that branch casts to, or a ClassCastException is
     * thrown.
     */
    public final byte kind;
    public final Context context;
    public final AdFactory engine;
    public final String customSignals;
    public final View view;

    public AdSignalCallable(AdFactory engine2, Context context2, String str, View view2, Activity activity2, byte b) {
        this.kind = b;
        this.engine = engine2;
        this.context = context2;
        this.customSignals = str;
        this.view = view2;
        this.activity = activity2;
    }

    @Override
    public final Object call() throws SignalException, AdException {
        switch (this.kind) {
            case 0:
                ads_mobile_sdk.el3 orcasEngine = (ads_mobile_sdk.el3) this.engine;
                Context context2 = this.context;
                String str = this.customSignals;
                View view2 = this.view;
                Activity activity2 = this.activity;
                HashMap hashMap = new HashMap();
                // The listener gets this map together with the caller's context, view, activity
                // and custom signals; the next line passes the same map to the string builder.
                orcasEngine.h.a(ads_mobile_sdk.ir0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE, new ComposeStateListener(orcasEngine, hashMap, context2, view2, activity2, str, (byte) 0));
                String buildSignals = orcasEngine.a(hashMap);
                // Clearing empties the map the listener still references, so it no longer holds
                // the context, view or activity put into it.
                hashMap.clear();
                return buildSignals;
            case 1:
                ads_mobile_sdk.el3 orcasEngine2 = (ads_mobile_sdk.el3) this.engine;
                Context context3 = this.context;
                String str2 = this.customSignals;
                View view3 = this.view;
                Activity activity3 = this.activity;
                HashMap hashMap2 = new HashMap();
                orcasEngine2.h.a(ads_mobile_sdk.ir0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE, new ComposeStateListener(orcasEngine2, hashMap2, context3, view3, activity3, str2, (byte) 1));
                String buildSignals2 = orcasEngine2.a(hashMap2);
                hashMap2.clear();
                return buildSignals2;
            default:
                ads_mobile_sdk.al3 dgEngine = (ads_mobile_sdk.al3) this.engine;
                Context context4 = this.context;
                String str3 = this.customSignals;
                View view4 = this.view;
                Activity activity4 = this.activity;
                String str4 = "";
                ads_mobile_sdk.sv1 handle = dgEngine.a.a();
                // Without a handle there is nothing to encode, so this branch returns the empty
                // string right away.
                if (handle == null) {
                    dgEngine.d.b(ads_mobile_sdk.ir0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
                    return str4;
                }
                String signalString;
                // Holding the handle's lock makes contributor collection, encoding and the
                // optional clear one step with respect to other threads that synchronize on the
                // same handle.
                synchronized (handle) {
                    ads_mobile_sdk.qo0 dgSignalState = handle.b;
                    ads_mobile_sdk.oy3 signalInfo = dgSignalState.c;
                    // The trace's b() and a() calls bracket the contributor phase; a() sits in
                    // finally so it runs even when a contributor throws.
                    ads_mobile_sdk.lx3 eventTrace = new ads_mobile_sdk.lx3(ads_mobile_sdk.ir0.EVENT_ID_DG_ENGINE_COMPOSE_STATE, signalInfo.b, signalInfo.a);
                    HashMap contribute;
                    try {
                        eventTrace.b();
                        ads_mobile_sdk.cr3 contributors = dgSignalState.b;
                        contribute = new HashMap();
                        // Every contributor writes into the same map, in the order the contributor
                        // set iterates.
                        for (SignalContributor contributor : (Set<SignalContributor>) contributors.a) {
                            contributor.contribute(contribute);
                        }
                        dgSignalState.a(contribute);
                    } finally {
                        eventTrace.a();
                    }
                    // These entries are added after the contributors, so put replaces any
                    // contributor entry that uses the same key; "aid" is mapped explicitly to
                    // null, which HashMap allows.
                    contribute.put("f", "c");
                    contribute.put("ctx", context4);
                    contribute.put("cs", str3);
                    contribute.put("aid", null);
                    contribute.put("view", view4);
                    contribute.put("act", activity4);
                    byte[] encode = handle.a(contribute);
                    // The map is cleared only when the handle's d flag is true; otherwise it keeps
                    // its entries after encoding.
                    if (handle.d) {
                        contribute.clear();
                    }
                    signalString = ads_mobile_sdk.sv1.a(encode);
                }
                // A null result from decoding the encoded bytes is reported through the engine and
                // turned into an empty string, so callers never receive null.
                if (signalString == null) {
                    dgEngine.d.b(ads_mobile_sdk.ir0.EVENT_ID_DG_ENGINE_NULL_CLICK_SIGNALS);
                    return str4;
                }
                return signalString;
        }
    }
}
