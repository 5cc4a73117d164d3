/*
 * A Callable with two shared instances. PLATFORM_INSTANCE builds a new "internal.platform" script
 * object on each call and adds a getVersion function to its properties. EMPTY_INSTANCE, like any
 * other kind, returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class VersionInfoCallable implements Callable {
    public static final VersionInfoCallable PLATFORM_INSTANCE = new VersionInfoCallable((byte) 0);
    public static final VersionInfoCallable EMPTY_INSTANCE = new VersionInfoCallable((byte) 1);

    public final byte kind;

    public VersionInfoCallable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // Each call builds a fresh object, so callers never share one platform instance.
                ScriptObject platform = new ScriptFunction("internal.platform", (byte) 4);
                ScriptFunction getVersion = new ScriptFunction("getVersion", (byte) 3);
                platform.properties.put("getVersion", getVersion);
                return platform;
            default:
                return null;
        }
    }
}
