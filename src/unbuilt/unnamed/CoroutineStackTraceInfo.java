/*
 * All of the work runs in the static initializer. It sets value to 0, builds a stack-trace element
 * from the initializer's own frame, and looks up two canonical class names. Each lookup catches
 * any Throwable into a ResultFailure, and a fixed name is used in its place.
 */
package unnamed;

public abstract class CoroutineStackTraceInfo {
    public static final int value;
    static {
            value = 0;
            Throwable exception = new Exception();
            String name = CoroutineFrameMarker.class.getSimpleName();
            // Element 0 of a freshly created exception's trace is this initializer's frame, which
            // supplies the file name and line number.
            StackTraceElement stackTraceElement = exception.getStackTrace()[0];
            new StackTraceElement("_COROUTINE.".concat(name), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
            // Class names fall back to fixed names when they cannot be resolved.
            Object obj;
            try {
                obj = ContinuationBase.class.getCanonicalName();
            } catch (Throwable th) {
                obj = new ResultFailure(th);
            }
            // A non-null exceptionOrNull means the lookup threw, so the fixed name is used;
            // otherwise obj already holds the resolved String.
            String baseContinuationName = (String) (ResultHelper.exceptionOrNull(obj) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : obj);
            Object obj2;
            try {
                obj2 = CoroutineStackTraceInfo.class.getCanonicalName();
            } catch (Throwable th2) {
                obj2 = new ResultFailure(th2);
            }
            String recoveryClassName = (String) (ResultHelper.exceptionOrNull(obj2) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : obj2);
    }
}
