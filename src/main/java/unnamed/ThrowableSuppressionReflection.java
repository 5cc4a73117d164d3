/*
 * Finds, once when the class is initialized, Throwable's public addSuppressed method that takes
 * exactly one Throwable, and keeps it in a static field. The field is null if no method matches.
 */
package unnamed;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressionReflection {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method addSuppressed;

        search:
        {
            for (int i = 0; i < methods.length; ++i) {
                Method method = methods[i];
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class[] parameterTypes = method.getParameterTypes();
                    // With any other parameter count this yields null, which never equals
                    // Throwable.class, so overloads with zero or several parameters are skipped.
                    Object singleParameter = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Intrinsics.areEqual(singleParameter, Throwable.class)) {
                        addSuppressed = method;
                        break search;
                    }
                }
            }

            // Reached only when the loop ends without the labelled break.
            addSuppressed = null;
        }

        addSuppressedMethod = addSuppressed;

        // getSuppressed is looked up as well, but the result is not kept
        for (int i = 0; i < methods.length && !Intrinsics.areEqual(methods[i].getName(), "getSuppressed"); ++i) {
        }

    }
}
