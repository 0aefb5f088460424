// Stand-in for kotlin.jvm.internal.PropertyReference1Impl under its shrunk name, typed as the
// shrunk KProperty (a.f.h).
package a.c.b;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KDeclarationContainer;

public class s extends PropertyReference1Impl implements a.f.h {
    public s(KDeclarationContainer owner, String name, String signature) {
        super(owner, name, signature);
    }
}
