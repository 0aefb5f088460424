// Stand-in for kotlin.reflect.KProperty under its shrunk name: the type only.
package a.f;

public interface h {
}
