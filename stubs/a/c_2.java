// Stand-in for kotlin.LazyKt under its shrunk name: a lazy that runs its initializer once, on the
// first a(), through kotlin-stdlib's lazy.
package a;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class c_2 {
    private c_2() {
    }

    public static b_2 a(a.c.a.a_2 initializer) {
        Lazy<Object> lazy = LazyKt.lazy(initializer::a);
        return lazy::getValue;
    }
}
