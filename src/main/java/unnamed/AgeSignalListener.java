package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

/**
 * Handler of the success (mode 0) and failure (mode 1) listener proxies of the age-signals task: hands
 * the result or the error to MultiTaskRunnable of the same kind, which completes the future.
 */
public final class AgeSignalListener implements InvocationHandler {
    public final Context context;
    public final CompletableFuture future;
    public final byte mode;

    public AgeSignalListener(Context context, CompletableFuture future, byte mode) {
        this.context = context;
        this.future = future;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "AgeSignalListener(" + mode + ")";
            }
        }
        new MultiTaskRunnable(args[0], future, context, mode).run();
        return null;
    }
}
