/*
 * Combines abstract action-bar hooks with static helpers that share no state except the cached
 * loader thread and class loader. Subclasses must implement the abstract hooks; the other hooks
 * default to false, null or doing nothing. The static helpers cover a theme attribute lookup,
 * finding or starting a named loader thread and caching its context class loader, and mapping
 * platform HTTP exceptions to CronetException types. They also cover key and URL building, hex
 * encoding, a masked word copy, buffer slicing, builder helpers, and claiming a field through
 * sun.misc.Unsafe compare-and-swap.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.net.http.CallbackException;
import android.net.http.HttpException;
import android.net.http.NetworkException;
import android.net.http.QuicException;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;

import org.chromium.net.CronetException;

import sun.misc.Unsafe;

// The pinned-favourites members of ActionBarController are in src/main/java; here wait the
// appcompat ActionBar part (activities use androidx's ActionBar) and the library statics.
public abstract class ActionBarController {
    public static final ds2 SHARED_PRIMARY = new ds2((byte) 2);
    public static final b63 SHARED_SECONDARY = new b63((byte) 5);

    public boolean isEnabledState() {
        return false;
    }
    public abstract boolean isActive();
    public abstract void setMenuVisible(boolean visible);
    public abstract int getMenuCount();
    public abstract Context getHostContext();
    public abstract void onLayoutChanged(int layoutId);
    public abstract void onTitleChanged(String title);
    public abstract void onSubtitleChanged(CharSequence subtitle);

    public h3 onCreateSupportAction(qp1 callback) {
        return null;
    }

    public boolean hasExtraSupport() {
        return false;
    }

    public void onFocusChanged(boolean hasFocus) {}
    public void onStart() {}
    public void onStop() {}

    public abstract boolean onKeyAction(int keyCode, KeyEvent keyEvent);

    public boolean onKeyDownEvent(KeyEvent keyEvent) {
        return false;
    }

    public boolean isSearchEnabled() {
        return false;
    }

    public void onModeChanged(boolean hasOverlay) {}
    public abstract void setDrawerOpen(boolean open);
    public abstract void setCheckedState(boolean checked);

    // --- Utility methods ---

    public static int getResourceIdFromAttr(Context context, int attr) {
        // Resolves the attribute against the framework Animation_Activity style, not the context's
        // theme. getResourceId returns -1 when the attribute is absent, and the TypedArray is
        // recycled before returning because it must not be used after that.
        TypedArray attrs = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] { attr });
        int resId = attrs.getResourceId(0, -1);
        attrs.recycle();
        return resId;
    }

    public static Thread dynamiteThread;

    public static ClassLoader dynamiteClassLoader;

    /**
     * Synchronized on the class, so one caller at a time updates the two cached fields. A found
     * thread stays cached even if its loader comes back null, while a null loader is read again
     * from that thread on every call.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            if (dynamiteThread == null) {
                ThreadGroup rootGroup = Looper.getMainLooper().getThread().getThreadGroup();
                Thread thread = null;
                if (rootGroup != null) {
                    synchronized (Void.class) {
                        try {
                            ThreadGroup target = null;
                            ThreadGroup[] groups = new ThreadGroup[rootGroup.activeGroupCount()];
                            rootGroup.enumerate(groups);
                            for (ThreadGroup g : groups) {
                                if ("dynamiteLoader".equals(g.getName())) {
                                    target = g;
                                    break;
                                }
                            }
                            if (target == null) {
                                target = new ThreadGroup(rootGroup, "dynamiteLoader");
                            }
                            Thread[] threads = new Thread[target.activeCount()];
                            target.enumerate(threads);
                            for (Thread t : threads) {
                                if ("GmsDynamite".equals(t.getName())) {
                                    thread = t;
                                    break;
                                }
                            }
                            if (thread == null) {
                                thread = new se(target, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            // A security refusal is only logged; thread stays null, so
                            // dynamiteThread remains null and the next call repeats the search.
                            String str = "DynamiteLoaderV2CL";
                            String valueOf = String.valueOf(e.getMessage());
                            // The capacity is the message length plus 39, the length of the fixed
                            // prefix; String.valueOf turns a null message into "null".
                            Log.w(str, new StringBuilder(valueOf.length() + 39).append("Failed to enumerate thread/threadgroup ").append(valueOf).toString());
                        }
                    }
                }
                dynamiteThread = thread;
            }
            if (dynamiteThread == null) {
                dynamiteClassLoader = null;
            } else {
                ClassLoader cl = null;
                synchronized (dynamiteThread) {
                    try {
                        cl = dynamiteThread.getContextClassLoader();
                    } catch (SecurityException e2) {
                        String valueOf2 = String.valueOf(e2.getMessage());
                        Log.w("DynamiteLoaderV2CL", new StringBuilder(valueOf2.length() + 41).append("Failed to get thread context classloader ").append(valueOf2).toString());
                        cl = null;
                    }
                }
                dynamiteClassLoader = cl;
            }
        }
        return dynamiteClassLoader;
    }

    public static CronetException toCronetException(Exception exception) {
        // Accepts only android.net.http.HttpException and its subclasses; anything else throws
        // IllegalArgumentException with the original exception as its cause.
        if (!(exception instanceof HttpException)) {
            throw new IllegalArgumentException("Not an Android Cronet exception", exception);
        }
        // QuicException extends NetworkException, so it must be tested first or it would be
        // wrapped as a plain network error; the catch-all HttpException case must likewise stay
        // last.
        if (exception instanceof QuicException) {
            return new u64((QuicException) exception);
        }
        if (exception instanceof NetworkException) {
            return new v44((NetworkException) exception, false);
        }
        if (exception instanceof CallbackException) {
            CallbackException ce = (CallbackException) exception;
            return new go3(ce.getMessage(), ce.getCause());
        }
        HttpException httpException = (HttpException) exception;
        return new nk3(httpException.getMessage(), httpException);
    }

    public static boolean isUtf8LeadByte(byte b) {
        // Bytes are signed, so 0x80 to 0xBF are -128 to -65. The test is true for every other
        // byte, which covers ASCII and UTF-8 lead bytes but not continuation bytes.
        return b > -65;
    }

    public static String buildCacheKey(ads_mobile_sdk.l2 source, int kind, long duration, Integer suffix) {
        // throw null raises NullPointerException, here for kind 0 before source is checked, and in
        // the switch for any kind outside 1 to 9.
        if (kind == 0) {
            throw null;
        }

        if (source == null) {
            return "";
        }

        String qualifier = source.n0;
        String prefix = source.n;
        int code;
        // Kinds 1 to 7 map to codes 0 to 6, while 8 and 9 keep their value, so code 7 is never
        // produced. For example, kind 3 with prefix "x" starts the key as "x.2." followed by
        // wb0.e's value for duration.
        switch (kind) {
            case 1: code = 0; break;
            case 2: code = 1; break;
            case 3: code = 2; break;
            case 4: code = 3; break;
            case 5: code = 4; break;
            case 6: code = 5; break;
            case 7: code = 6; break;
            case 8: code = 8; break;
            case 9: code = 9; break;
            default: throw null;
        }
        long e = wb0.e(duration);

        StringBuilder sb = new StringBuilder(prefix);
        sb.append(".").append(code).append(".").append(e);

        String key = sb.toString();
        // The qualifier is joined only when non-empty, and the suffix is appended only in that
        // case too.
        if (qualifier.length() > 0) {
            key = d72.z(key, ".", qualifier);
            if (suffix != null) {
                key = new StringBuilder(key).append(".").append(suffix).toString();
            }
        }
        return key;
    }

    public static final URL appendFirebaseParams(URL url, ads_mobile_sdk.pt0 firebaseInfo, ads_mobile_sdk.ey0 appIdProvider) throws MalformedURLException {
        firebaseInfo.getClass();
        String placeholder = firebaseInfo.c;
        String fullUrl = j92.V(url.toString(), appIdProvider != null ? appIdProvider.T() : "%5Bgw_fbsaeid%5D", placeholder);

        Uri.Builder builder = Uri.parse(fullUrl).buildUpon();
        builder.appendQueryParameter("gmp_app_id", firebaseInfo.a);
        builder.appendQueryParameter("fbs_aiid", firebaseInfo.b);
        if (builder.build().getQueryParameter("fbs_aeid") == null) {
            builder.appendQueryParameter("fbs_aeid", placeholder);
        }
        return new URL(builder.build().toString());
    }

    public static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHexLower(byte[] bytes) {
        int offset = 0;
        char[] chars = new char[bytes.length + bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns the signed byte into 0 to 255 before the shift, so both
            // nibble indices stay within the 16-entry table. For example, -1 becomes 255 and gives
            // "ff", and 10 gives "0a"; an empty array gives an empty string.
            int intVal = bytes[i] & 255;
            chars[offset] = HEX_LOWER[intVal >>> 4];
            chars[offset + 1] = HEX_LOWER[intVal & 15];
            offset += 2;
        }
        return new String(chars);
    }

    public static String toHexUpper(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length + bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(HEX_UPPER[(bytes[i] & 240) >>> 4]);
            sb.append(HEX_UPPER[bytes[i] & 15]);
        }
        return sb.toString();
    }

    /** Copies the low 32 bits of each of the ten bLongs entries into aLongs when i is 1; leaves aLongs as is when i is 0. */
    public static void conditionalSwap(long[] aLongs, long[] bLongs, int i) {
        // -1 has every bit set and 0 has none, so the masked XOR takes bLongs' low word when i is
        // 1 and keeps the current one when i is 0, without branching on i. Each result is an int
        // widened back to long, and both arrays need at least ten entries.
        int fMask = -i;
        for (int i2 = 0; i2 < 10; ++i2) {
            int current = (int) aLongs[i2];
            aLongs[i2] = current ^ (((int) bLongs[i2] ^ current) & fMask);
        }
    }
    public static jv buildComponentWithNames(String main, String targets) {
        jj newInstance = new jj(main, targets);
        iv builder = jv.b(jj.class);
        builder.e = true;
        builder.f = new hv(newInstance, (byte) 0);
        return builder.b();
    }

    public static dk3 wrapSlice(byte[] data, int position, int size) {
        // wrap sets position and limit over the whole array; slice then makes index 0 fall on
        // data[position] with capacity size, sharing the array. wrap throws
        // IndexOutOfBoundsException if the range does not fit.
        ByteBuffer buffer = ByteBuffer.wrap(data, position, size);
        return new dk3(buffer.slice(), (byte) 4);
    }

    public static jv buildComponentWithCallback(String name, k80 statsClient) {
        iv builder = jv.b(jj.class);
        builder.e = true;
        builder.a(g90.b(Context.class));
        builder.f = new zv(name, statsClient, (byte) 8);
        return builder.b();
    }

    public static final rp pushListener(m00 continuation) {
        if (!(continuation instanceof fa0)) {
            return new rp(1, continuation);
        }
        fa0 target = (fa0) continuation;
        // Claim the node currently held by the target, if any, by swapping in the marker.
        a6 claimed = zr2.b;
        long offset = fa0.h;
        Unsafe unsafe;
        rp result = null;
        rp existing;
        outer:
        while (true) {
            unsafe = pe.a;
            Object obj = unsafe.getObjectVolatile(target, offset);
            if (obj == null) {
                unsafe.putObjectVolatile(target, offset, claimed);
                existing = null;
                break;
            }
            if (obj instanceof rp) {
                do {
                    unsafe = pe.a;
                    if (unsafe.compareAndSwapObject(target, fa0.h, obj, claimed)) {
                        existing = (rp) obj;
                        break outer;
                    }
                } while (unsafe.getObjectVolatile(target, offset) == obj);
                continue;
            }
            if (obj != claimed && !(obj instanceof Throwable)) {
                yj0.p(obj, "Inconsistent state ");
                return null;
            }
        }

        // A claimed rp is reused only if its state is not a bv with a non-null d; its int at rp.f
        // and its state are then reset and it is returned. Otherwise n() is called on it and a new
        // rp(2, continuation) is returned.
        if (existing != null) {
            long stateOffset = rp.h;
            Object state = unsafe.getObjectVolatile(existing, stateOffset);
            if (state instanceof bv && ((bv) state).d != null) {
                existing.n();
            } else {
                unsafe.putIntVolatile(existing, rp.f, 536870911);
                unsafe.putObjectVolatile(existing, stateOffset, i3.a);
                result = existing;
            }
            if (result != null) {
                return result;
            }
        }
        return new rp(2, continuation);
    }
}
