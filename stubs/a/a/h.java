// Stand-in for kotlin.collections.CollectionsKt under its shrunk name.
package a.a;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class h {
    private h() {
    }

    /** toList */
    public static List b(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }
}
