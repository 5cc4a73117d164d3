/*
 * Holds a Context and a string key, both fixed at construction, beside a static HashMap that every
 * instance shares.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ContextCache {
    public static final HashMap instances = new HashMap();
    public final Context context;
    public final String key;

    public ContextCache(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
