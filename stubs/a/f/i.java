// Stand-in for kotlin.reflect.KProperty0 under its shrunk name: the type only.
package a.f;

public interface i extends h {
}
