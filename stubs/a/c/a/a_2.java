// Stand-in for kotlin.jvm.functions.Function0 under its shrunk name: a() invokes it.
package a.c.a;

public interface a_2 {
    Object a();
}
