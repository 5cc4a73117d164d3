/*
 * A LinkedHashMap that can be frozen through its mutable flag. Every mutator calls ensureMutable
 * first, which calls Logger2.fail once the flag is false. EMPTY is a shared empty instance frozen
 * in the static block. Null keys and values are rejected on insertion. equals and hashCode compare
 * byte array values by content rather than identity.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FrozenLinkedHashMap extends LinkedHashMap {
    public static final FrozenLinkedHashMap EMPTY;
    /**
     * Cleared only for EMPTY in this class, but the field is public, so any caller can freeze a
     * map.
     */
    public boolean mutable;

    static {
        FrozenLinkedHashMap unmodifiableMap = new FrozenLinkedHashMap();
        EMPTY = unmodifiableMap;
        unmodifiableMap.mutable = false;
    }

    public FrozenLinkedHashMap() {
        this.mutable = true;
    }

    public FrozenLinkedHashMap(Map map) {
        super(map);
        this.mutable = true;
    }

    /**
     * Byte arrays hash by content. The hash starts at the length, then each signed byte is added
     * after multiplying by 31. For example, {1, 2} gives 2, then 63, then 1955. A result of 0
     * becomes 1.
     */
    public static int hashCodeOf(Object o) {
        if (o instanceof byte[]) {
            byte[] bs = (byte[]) o;
            int length = bs.length;
            Charset charset = Encoding.CHARSET;
            int h = length;
            for (int i = 0; i < length; i++) {
                h = (h * 31) + bs[i];
            }
            return h == 0 ? 1 : h;
        }
        if (o instanceof LazyMessage) {
            Logger2.fail();
            return 0;
        }
        return o.hashCode();
    }

    public final void ensureMutable() {
        if (!this.mutable) {
            Logger2.fail();
        }
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map hands out the immutable Collections.EMPTY_SET instead of its own live view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals;
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            // With equal sizes, finding each of this map's keys in the other map with an equal
            // value proves that the two key sets match.
            if (size() != map.size()) {
                return false;
            }
            for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
                if (map.containsKey(entry.getKey())) {
                    Object value = entry.getValue();
                    Object obj2 = map.get(entry.getKey());
                    if (!(value instanceof byte[]) || !(obj2 instanceof byte[])) {
                        equals = value.equals(obj2);
                    } else {
                        equals = Arrays.equals((byte[]) value, (byte[]) obj2);
                    }
                    if (!equals) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            // Summing key-hash XOR value-hash makes the result independent of insertion order.
            // Using hashCodeOf keeps it consistent with the content-based equals.
            i += hashCodeOf(entry.getKey()) ^ hashCodeOf(entry.getValue());
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        ensureMutable();
        Charset charset = Encoding.CHARSET;
        // Calling getClass throws NullPointerException on a null key or value, so nulls are never
        // stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        ensureMutable();
        // Every entry is checked before any is inserted, so one null anywhere leaves this map
        // unchanged.
        for (Object obj : map.keySet()) {
            Charset charset = Encoding.CHARSET;
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        ensureMutable();
        return super.remove(obj);
    }
}
