// Stand-in for kotlin.jvm.internal.DefaultConstructorMarker under its shrunk name: the type only.
package a.c.b;

public final class e {
    private e() {
    }
}
