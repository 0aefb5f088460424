// Stand-in for kotlin.jvm.internal.MutablePropertyReference0 under its shrunk name: g() is the
// property's name, h() its getter signature.
package a.c.b;

public abstract class k implements a.f.f {
    public abstract String g();

    public abstract String h();
}
