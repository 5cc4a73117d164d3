/*
 * Cronet header block over a list of name/value entries. getAsList returns the list itself.
 * getAsMap builds, on its first call, a case-insensitive map from each name to an unmodifiable
 * list of its values in list order, and caches that map for later calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.chromium.net.UrlResponseInfo;

public final class ListHeaderBlock extends UrlResponseInfo.HeaderBlock {
    public final List list;
    public Map cachedMap;

    public ListHeaderBlock(List list2) {
        this.list = list2;
    }

    @Override // org.chromium.net.UrlResponseInfo.HeaderBlock
    public final List getAsList() {
        return this.list;
    }

    @Override // org.chromium.net.UrlResponseInfo.HeaderBlock
    public final Map getAsMap() {
        if (this.cachedMap != null) {
            return this.cachedMap;
        }

        // Names are compared without case, so "Set-Cookie" and "set-cookie" merge under the
        // spelling seen first, because put keeps an existing key.
        Map map = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry entry : (List<Map.Entry>) this.list) {
            ArrayList arrayList = new ArrayList();
            // Each repeated name copies its existing values into a new list and then appends, so
            // the values stay in list order.
            if (map.containsKey(entry.getKey())) {
                arrayList.addAll((Collection) map.get(entry.getKey()));
            }

            arrayList.add((String) entry.getValue());
            map.put((String) entry.getKey(), Collections.unmodifiableList(arrayList));
        }

        // Cached after the first call; later changes to list do not appear in the returned map.
        this.cachedMap = Collections.unmodifiableMap(map);
        return this.cachedMap;
    }
}
