// Stand-in for kotlin.jvm.internal.Intrinsics under its shrunk name: the null checks and equality
// that the decompiled Java files call, handed on to kotlin-stdlib.
package a.c.b;

import kotlin.jvm.internal.Intrinsics;

public final class g {
    private g() {
    }

    /** Throws when a parameter is null. */
    public static void b(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    /** Throws when an expression's value is null. */
    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Null-safe equals. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void a() {
        Intrinsics.throwNpe();
    }
}
