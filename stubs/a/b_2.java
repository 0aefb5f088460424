// Stand-in for kotlin.Lazy under its shrunk name: a() gives the value.
package a;

public interface b_2 {
    Object a();
}
