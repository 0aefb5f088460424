/*
 * Supplies one shared Kotlin property reference that reports a fixed name and a fixed JVM getter
 * signature.
 */
package tech.brimevo.smshelper.receiver;

import kotlin.jvm.internal.LocalVariableReference;
import kotlin.reflect.KProperty0;

/* Reflective reference to the "keyword" property getter. */
final class KeywordProperty extends LocalVariableReference {
    public static final KProperty0 INSTANCE = new KeywordProperty();

    KeywordProperty() {
    }

    @Override
    public String getName() {
        return "keyword";
    }

    @Override
    public String getSignature() {
        // The descriptor means the getter takes no arguments and returns java.lang.String.
        return "<get-keyword>()Ljava/lang/String;";
    }
}
