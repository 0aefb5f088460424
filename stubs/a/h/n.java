// Stand-in for kotlin.text.StringsKt under its shrunk name.
package a.h;

import kotlin.text.StringsKt;

public final class n {
    private n() {
    }

    /** Replaces every occurrence; mask bit 4 leaves ignoreCase at its default, false. */
    public static String a(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
