/*
 * Gathers unrelated helpers alongside abstract callbacks that subclasses implement (handle,
 * dispatch, parseResponse and the font callbacks). The static helpers build a table of API keys
 * and assemble an ad result from parsed JSON messages. Others wait on a timeout list, pick a best
 * candidate and copy collections into arrays. The rest read motion easing and spring values from
 * the theme, map protocol names, adjust colors, measure the screen and look up the emoji set by
 * reflection. awaitTimeout works on state shared through TimeoutNode: the list under head and its
 * condition. The instance compare-and-set methods lock each AtomicHolder while swapping one of its
 * fields.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.itipton.spanishverbs.pro.R;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class AbstractEventHandler implements EventHandler {
    /**
     * Zero-length result that toObjectArray hands back for empty collections instead of allocating
     * a new array each time.
     */
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    public static final ByteArrayPool byteSentinel = new ByteArrayPool((byte) 20);
    public static final AppSetIdKey COMMIT_CONFIGURATION_API = new AppSetIdKey("commit_to_configuration_v2_api", -1, 1L, true);
    public static final AppSetIdKey REGISTER_FLAG_LISTENER_API;
    public static final AppSetIdKey STORAGE_INFO_API;
    public static final AppSetIdKey[] ALL_APIS;

    static {
        // COMMIT_CONFIGURATION_API is set by its field initializer, which runs before this block
        // because static initializers run in source order, so slot 0 is non-null. All nine keys
        // land in the array in a fixed order; three also have named fields, and the other six are
        // reachable only through ALL_APIS.
        AppSetIdKey[] array = new AppSetIdKey[9];
        AppSetIdKey appSetIdKey = new AppSetIdKey("get_serving_version_api", -1, 1L, true);
        AppSetIdKey appSetIdKey2 = new AppSetIdKey("get_experiment_tokens_api", -1, 1L, true);
        REGISTER_FLAG_LISTENER_API = new AppSetIdKey("register_flag_update_listener_api", -1, 2L, true);
        AppSetIdKey appSetIdKey3 = new AppSetIdKey("sync_after_api", -1, 1L, true);
        AppSetIdKey appSetIdKey4 = new AppSetIdKey("sync_after_for_application_api", -1, 1L, true);
        AppSetIdKey appSetIdKey5 = new AppSetIdKey("set_app_wide_properties_api", -1, 1L, true);
        AppSetIdKey appSetIdKey6 = new AppSetIdKey("set_runtime_properties_api", -1, 1L, true);
        STORAGE_INFO_API = new AppSetIdKey("get_storage_info_api", -1, 1L, true);
        array[0] = COMMIT_CONFIGURATION_API;
        array[1] = appSetIdKey;
        array[2] = appSetIdKey2;
        array[3] = REGISTER_FLAG_LISTENER_API;
        array[4] = appSetIdKey3;
        array[5] = appSetIdKey4;
        array[6] = appSetIdKey5;
        array[7] = appSetIdKey6;
        array[8] = STORAGE_INFO_API;
        ALL_APIS = array;
    }

    public void init() {}

    /**
     * Builds the result from three messages. ad_json supplies the slots and ads arrays, while
     * ad_html and ad_base_url supply raw content; each missing piece becomes null instead of
     * failing.
     */
    public static ads_mobile_sdk.af1 buildAdResponse(JsonObject jsonObject, Deferred deferred) {
        ParsedMessage message2 = jsonObject.getMessage("ad_json");
        JsonObject jsonObject3 = message2 != null ? message2.toJsonObject() : null;
        JsonArray array = jsonObject3 != null ? ads_mobile_sdk.su1.e(jsonObject3, "slots") : null;
        JsonObject firstSlot;
        JsonArray array2 = null;
        if (array != null && (firstSlot = ads_mobile_sdk.su1.a(array, 0)) != null) {
            array2 = ads_mobile_sdk.su1.e(firstSlot, "ads");
        }
        JsonArray array4 = ads_mobile_sdk.su1.e(jsonObject3, "ads");
        JsonObject firstAd;
        String string = null;
        if (array4 != null && (firstAd = ads_mobile_sdk.su1.a(array4, 0)) != null) {
            string = ads_mobile_sdk.su1.a(firstAd, "ad_mid", "");
        }
        boolean z = true;
        // True only when there is exactly one slot.
        boolean z2 = array != null && array.items.size() == 1;
        JsonObject firstSlotAd;
        String message = null;
        if (array2 != null && (firstSlotAd = ads_mobile_sdk.su1.a(array2, 0)) != null) {
            message = ads_mobile_sdk.su1.a(firstSlotAd, "ad_mid", "");
        }
        // z stays true only when the first ad of the first slot has a non-blank ad_mid; it is also
        // passed into the result.
        if (message == null || StringExtensionsKt.isBlank(message)) {
            z = false;
        }
        // Falls back to the single slot's ad id when the top-level ads carry none
        String str = string == null && z2 && z ? message : string;
        ParsedMessage adHtml;
        ParsedMessage adBaseUrl;
        return new ads_mobile_sdk.af1((adHtml = jsonObject.getMessage("ad_html")) != null ? adHtml.getContent() : null, deferred,
                (adBaseUrl = jsonObject.getMessage("ad_base_url")) != null ? adBaseUrl.getContent() : null, jsonObject3, str, z);
    }

    /**
     * Returns the expired first node after unlinking it, or null after a wait so the caller loops
     * and checks again. If the list stays empty for the whole idle timeout, it returns
     * TimeoutNode.head itself to signal idleness.
     */
    public static TimeoutNode awaitTimeout() throws InterruptedException {
        TimeoutNode node = TimeoutNode.head.next;
        if (node == null) {
            long startNanos = System.nanoTime();
            TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            // Both checks are needed: the list must still be empty after waking, and the wait must
            // really have lasted idleTimeoutNanos, since await can return early on a signal or
            // spuriously.
            if (TimeoutNode.head.next == null && System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos) {
                return TimeoutNode.head;
            }
            return null;
        }
        long nanoTime = System.nanoTime();
        // Only the first node is checked, so later nodes come out only after those ahead of them.
        // For example, a node due in 5 ms makes the thread wait 5 ms and return null; the next
        // call removes it.
        long waitNanos = node.timeoutAt - nanoTime;
        if (waitNanos > 0L) {
            TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        TimeoutNode.head.next = node.next;
        node.next = null;
        return node;
    }

    /**
     * One pass keeps the candidate with the lowest score. A tie goes to the lower ranker rank,
     * then to the shorter text. On a full tie the earlier candidate stays, because only a negative
     * comparison replaces best. An empty list gives null.
     */
    public static Candidate pickBest(ArrayList list, Ranker ranker) {
        int size = list.size();
        Candidate best = null;
        int i = 0;
        while (i < size) {
            Object o = list.get(i);
            i++;
            Candidate candidate = (Candidate) o;
            if (best != null) {
                int score = candidate.score;
                int bestScore = best.score;
                int compare;
                if (score != bestScore) {
                    compare = Integer.compare(score, bestScore);
                } else {
                    Integer rank = ranker.rankOf(candidate.entry.key);
                    Integer bestRank = ranker.rankOf(best.entry.key);
                    int bestValue = Integer.MAX_VALUE;
                    int value;
                    // A missing rank counts as Integer.MAX_VALUE. So with equal scores, a
                    // candidate ranked 2 beats one with no rank.
                    if (rank == null) {
                        value = Integer.MAX_VALUE;
                    } else {
                        value = rank;
                    }
                    if (bestRank != null) {
                        bestValue = bestRank;
                    }
                    compare = value != bestValue ? Integer.compare(value, bestValue)
                            : Integer.compare(candidate.text.length(), best.text.length());
                }
                if (compare >= 0) {
                    continue;
                }
            }
            best = candidate;
        }
        return best;
    }

    public abstract Object handle(RequestContext requestContext, AdViewParams adViewParams);

    public abstract void dispatch(Event event);

    public abstract ParsedResponse parseResponse(int i, byte[] bArr);

    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    /**
     * Sizes the array from size() but fills it from the iterator. A collection that yields fewer
     * elements gets a trimmed array, and one that yields more gets a grown one. An empty
     * collection returns the shared EMPTY_OBJECT_ARRAY.
     */
    public static final Object[] toObjectArray(Collection collection) {
        int size = collection.size();
        if (size != 0) {
            Iterator iterator = collection.iterator();
            if (iterator.hasNext()) {
                Object[] objArr = new Object[size];
                int i = 0;
                while (true) {
                    int next = i + 1;
                    objArr[i] = iterator.next();
                    if (next >= objArr.length) {
                        if (!iterator.hasNext()) {
                            return objArr;
                        }
                        // Grows by half again when the collection yielded more than its size
                        int newSize = next * 3 + 1 >>> 1;
                        // Example: next=4 gives 13>>>1 = 6 slots. The unsigned shift keeps the
                        // result right after 3*next+1 passes Integer.MAX_VALUE. If the sum wraps
                        // so far that newSize is not above next, the fixed cap is used, and an
                        // array already at the cap throws OutOfMemoryError.
                        if (newSize <= next) {
                            newSize = 2147483645;
                            if (next >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        objArr = Arrays.copyOf(objArr, newSize);
                    } else if (!iterator.hasNext()) {
                        // The iterator ran out early, so the array is trimmed to the count
                        // actually read.
                        return Arrays.copyOf(objArr, next);
                    }
                    i = next;
                }
            }
        }
        return EMPTY_OBJECT_ARRAY;
    }

    public static boolean isFunctionCall(String str, String str2) {
        // True for text shaped like name(...), such as "path(M 0 0)" for "path"; what sits between
        // the parentheses is not checked.
        return str.startsWith(str2.concat("(")) && str.endsWith(")");
    }

    /**
     * The fallback interpolator is returned only when the theme lacks attribute i. A string value
     * is parsed as cubic-bezier(...) or path(...), and any other string is loaded as an
     * interpolator resource. Non-string values go to Ranker.reject and give null.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int i, TimeInterpolator timeInterpolator) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(i, typedValue, true)) {
            return timeInterpolator;
        }
        // Type 3 is TypedValue.TYPE_STRING.
        if (typedValue.type == 3) {
            String obj = String.valueOf(typedValue.string);
            if (!isFunctionCall(obj, "cubic-bezier") && !isFunctionCall(obj, "path")) {
                return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
            }
            if (isFunctionCall(obj, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(". So "cubic-bezier(0.2, 0, 0, 1)" yields
                // "0.2", " 0", " 0", " 1", and Float.parseFloat ignores the surrounding spaces.
                String[] points = obj.substring(13, obj.length() - 1).split(",");
                if (points.length != 4) {
                    String message = "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                            + points.length;
                    throw new IllegalArgumentException(message);
                }
                float x1 = parseControlPoint(0, points);
                float y1 = parseControlPoint(1, points);
                float x2 = parseControlPoint(2, points);
                float y2 = parseControlPoint(3, points);
                return new PathInterpolator(x1, y1, x2, y2);
            }
            if (isFunctionCall(obj, "path")) {
                // 5 is the length of "path(". A failure while appending nodes is reported and
                // gives null, not the fallback.
                String substring = obj.substring(5, obj.length() - 1);
                Path parsePath = new Path();
                PathNode[] nodes = PathParser.parse(substring);
                try {
                    PathParser.appendNodes(nodes, parsePath);
                } catch (RuntimeException e) {
                    Diagnostics.report("Error in parsing ".concat(substring), e);
                    return null;
                }
                return new PathInterpolator(parsePath);
            }
            Ranker.reject("Invalid motion easing type: ".concat(obj));
            return null;
        }
        Ranker.reject("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        return null;
    }

    /**
     * Reads stiffness (index 1) and damping (index 0) from the theme's motionSpringFastSpatial
     * style, or from the bundled fast spatial spring style when the theme lacks it.
     * Float.MIN_VALUE marks an absent value. The spec stores the square root of stiffness: 1400
     * becomes about 37.4. The typed array is recycled in finally even when validation throws.
     */
    public static SpringSpec resolveSpringSpec(Context context) {
        TypedArray typedArray;
        TypedValue themeEntryValue = ThemeUtils.getThemeValue(context.getTheme(), R.attr.motionSpringFastSpatial);
        int[] iArr = SpringStyleable.ATTRIBUTES;
        if (themeEntryValue == null) {
            typedArray = context.obtainStyledAttributes(null, iArr, 0, R.style.Motion_Material3_Spring_Standard_Fast_Spatial);
        } else {
            typedArray = context.obtainStyledAttributes(themeEntryValue.resourceId, iArr);
        }
        SpringSpec springSpec = new SpringSpec();
        try {
            float f = typedArray.getFloat(1, Float.MIN_VALUE);
            if (f == Float.MIN_VALUE) {
                throw new IllegalArgumentException("A MaterialSpring style must have stiffness value.");
            }
            float f2 = typedArray.getFloat(0, Float.MIN_VALUE);
            if (f2 == Float.MIN_VALUE) {
                throw new IllegalArgumentException("A MaterialSpring style must have a damping value.");
            }
            if (f <= 0.0f) {
                throw new IllegalArgumentException("Spring stiffness constant must be positive.");
            }
            springSpec.stiffness = Math.sqrt(f);
            springSpec.initialized = false;
            if (f2 < 0.0f) {
                throw new IllegalArgumentException("Damping ratio must be non-negative");
            }
            springSpec.damping = f2;
            springSpec.initialized = false;
        } finally {
            typedArray.recycle();
        }
        return springSpec;
    }

    /**
     * Follows the Collection.toArray(T[]) contract. The given array is reused when it is large
     * enough; otherwise a new array of the same component type is made. Like toObjectArray, it
     * trusts the iterator over size(), growing by half or trimming as needed.
     */
    public static final Object[] toTypedArray(Collection collection, Object[] objArr) {
        int size = collection.size();
        int i = 0;
        if (size == 0) {
            // An empty collection writes null into slot 0 so callers can see where the content
            // ends.
            if (objArr.length > 0) {
                objArr[0] = null;
                return objArr;
            }
        } else {
            Iterator iterator = collection.iterator();
            if (iterator.hasNext()) {
                Object[] objArr3;
                if (size <= objArr.length) {
                    objArr3 = objArr;
                } else {
                    objArr3 = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
                }
                while (true) {
                    int i3 = i + 1;
                    objArr3[i] = iterator.next();
                    if (i3 >= objArr3.length) {
                        if (!iterator.hasNext()) {
                            return objArr3;
                        }
                        int newSize = i3 * 3 + 1 >>> 1;
                        if (newSize <= i3) {
                            newSize = 2147483645;
                            if (i3 >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        objArr3 = Arrays.copyOf(objArr3, newSize);
                    } else if (!iterator.hasNext()) {
                        // Example: 2 elements into a length-5 array fill slots 0 and 1, set slot 2
                        // to null and leave the rest untouched.
                        if (objArr3 == objArr) {
                            objArr[i3] = null;
                            return objArr;
                        }
                        return Arrays.copyOf(objArr3, i3);
                    }
                    i = i3;
                }
            }
            // size() was nonzero but the iterator yielded nothing, so this is handled like an
            // empty collection.
            if (objArr.length > 0) {
                objArr[0] = null;
            }
        }
        return objArr;
    }

    /**
     * Matches exact, case-sensitive identifiers. Any other string goes to ThrowHelper.fail with
     * the name in the message.
     */
    public static Protocol parseProtocol(String str) {
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return Protocol.QUIC;
        }
        ThrowHelper.fail(TextUtil.prefixed(str, "Unexpected protocol: "));
        return null;
    }

    public static final InputStream openInputStream(StreamRequest streamRequest) {
        SourceStream load = streamRequest.loader.load(streamRequest.key);
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(load);
        ArrayList interceptors = streamRequest.interceptors;
        if (!interceptors.isEmpty()) {
            int defaultSize = StreamWrapper.DEFAULT_SIZE;
            ArrayList wrapped = new ArrayList<>();
            Iterator iterator = interceptors.iterator();
            if (iterator.hasNext()) {
                throw IterationErrors.unexpectedElement(iterator);
            }
            StreamWrapper wrapper;
            if (!wrapped.isEmpty()) {
                wrapper = new StreamWrapper(load, wrapped);
            } else {
                wrapper = null;
            }
            if (wrapper != null) {
                arrayList.add(wrapper);
            }
        }
        Iterator it = streamRequest.fallbacks.iterator();
        if (!it.hasNext()) {
            // The list is reversed so the most recently added stream comes first.
            Collections.reverse(arrayList);
            return (InputStream) arrayList.get(0);
        }
        if (it.next() == null) {
            InputStream first = (InputStream) ListHelper.first(arrayList);
            throw null;
        }
        Diagnostics.unreachable();
        return null;
    }

    /**
     * Accepts 0 to 1 inclusive; a non-numeric string makes Float.parseFloat throw
     * NumberFormatException.
     */
    public static float parseControlPoint(int i, String[] strArr) {
        float parseFloat = Float.parseFloat(strArr[i]);
        if (parseFloat < 0.0f || parseFloat > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: "
                    + parseFloat);
        }
        return parseFloat;
    }

    /**
     * Takes the color for the given states, or the default when none match, and doubles its alpha
     * up to 255. For example, alpha 100 becomes 200 and 200 becomes 255. A null list gives 0,
     * which stays fully transparent.
     */
    public static int getStateBoostedColor(ColorStateList colorStateList, int[] iArr) {
        int i;
        if (colorStateList != null) {
            i = colorStateList.getColorForState(iArr, colorStateList.getDefaultColor());
        } else {
            i = 0;
        }
        return ColorHelper.setAlphaComponent(i, Math.min(Color.alpha(i) * 2, 255));
    }

    public static Rect getScreenBounds(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        // API 30 and later use the current window metrics; older versions use the default
        // display's real size, anchored at 0,0.
        if (Build.VERSION.SDK_INT >= 30) {
            return windowManager.getCurrentWindowMetrics().getBounds();
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        return new Rect(0, 0, point.x, point.y);
    }

    /**
     * The class is reached by reflection, so a missing class or method, any thrown error, a null
     * result or a non-int[] element all give an empty set.
     */
    public static Set getEmojiConsistencySet() {
        try {
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null)
                    .invoke(null, null);
            if (result == null) {
                return Collections.EMPTY_SET;
            }
            Set set = (Set) result;
            for (Object item : set) {
                if (!(item instanceof int[])) {
                    return Collections.EMPTY_SET;
                }
            }
            return set;
        } catch (Throwable e) {
            return Collections.EMPTY_SET;
        }
    }

    /**
     * Each compare-and-set locks the holder, compares by reference, swaps only on a match and
     * reports whether it did. All three share the holder's monitor, so updates to different fields
     * are also serialized.
     */
    public boolean compareAndSetWriter(AtomicHolder atomicHolder, WaiterNode waiterNode, WaiterNode waiterNode2) {
        synchronized (atomicHolder) {
            if (atomicHolder.writer != waiterNode) {
                return false;
            }
            atomicHolder.writer = waiterNode2;
        }
        return true;
    }

    public boolean compareAndSetListener(AtomicHolder atomicHolder, Listener listener, Listener listener2) {
        synchronized (atomicHolder) {
            if (atomicHolder.listener != listener) {
                return false;
            }
            atomicHolder.listener = listener2;
        }
        return true;
    }

    public boolean compareAndSetValue(AtomicHolder atomicHolder, Object obj, Object obj2) {
        synchronized (atomicHolder) {
            if (atomicHolder.value != obj) {
                return false;
            }
            atomicHolder.value = obj2;
        }
        return true;
    }

    /**
     * Plain writes with no lock, unlike the compare-and-set methods.
     */
    public void setPending(WaiterNode waiterNode, WaiterNode waiterNode2) {
        waiterNode.next = waiterNode2;
    }

    public void setThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }
}
