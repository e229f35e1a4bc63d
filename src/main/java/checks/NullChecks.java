/*
 * Static wrappers that take the name first and the value second, then forward to the Intrinsics
 * method in its own argument order.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks that the compiled Kotlin code calls; each hands on to Kotlin's Intrinsics.
 */
public final class NullChecks {
    /**
     * Throws NullPointerException naming the parameter when value is null.
     */
    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Always throws UninitializedPropertyAccessException for the named property.
     */
    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
