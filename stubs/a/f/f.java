// Stand-in for kotlin.reflect.KMutableProperty0 under its shrunk name: the type only.
package a.f;

public interface f extends h {
}
