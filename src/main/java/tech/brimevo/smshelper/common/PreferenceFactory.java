/*
 * Singleton factory for PreferenceDelegate objects bound to a preference name, a default value and
 * a Context. The static initializer runs the private constructor, which stores itself in INSTANCE,
 * so create can use INSTANCE with the application context. preference$default takes the context
 * from AppContext when mask bit 4 is set.
 */
package tech.brimevo.smshelper.common;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import tech.brimevo.smshelper.AppContext;

public final class PreferenceFactory {
    public static PreferenceFactory INSTANCE = null;

    static {
        new PreferenceFactory();
    }

    private PreferenceFactory() {
        INSTANCE = this;
    }

    // Uses the application context when bit 4 of mask is set.
    public static PreferenceDelegate preference$default(PreferenceFactory factory, String name, Object defaultValue, Context context, int mask, Object unused) {
        return factory.preference(name, defaultValue, (mask & 4) != 0 ? AppContext.Companion.getInstance() : context);
    }

    public final <T> PreferenceDelegate<T> preference(String name, T defaultValue, Context context) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(context, "context");
        return new PreferenceDelegate<>(context, name, defaultValue);
    }

    public static <T> PreferenceDelegate<T> create(String name, T defaultValue) {
        return INSTANCE.preference(name, defaultValue, AppContext.Companion.getInstance());
    }
}
