// Stand-in for kotlin.jvm.internal.PropertyReference0 under its shrunk name: g() is the property's
// name, h() its getter signature.
package a.c.b;

public abstract class i implements a.f.i {
    public abstract String g();

    public abstract String h();
}
