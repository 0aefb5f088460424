// Stand-in for kotlin.jvm.internal.Reflection under its shrunk name.
package a.c.b;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class u {
    private u() {
    }

    /** The Kotlin class of a Java class. */
    public static KClass a(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }

    /** The property reference. */
    public static a.f.h a(s property) {
        return (a.f.h) Reflection.property1(property);
    }
}
