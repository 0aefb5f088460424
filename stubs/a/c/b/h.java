// Stand-in for kotlin.jvm.internal.Lambda under its shrunk name.
package a.c.b;

import kotlin.jvm.internal.Lambda;

public abstract class h extends Lambda<Object> {
    public h(int arity) {
        super(arity);
    }
}
