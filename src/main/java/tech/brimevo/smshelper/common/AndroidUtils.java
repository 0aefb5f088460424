/*
 * Static helpers for resource lookup, toasts, debug logging and clearing a StringBuilder, mostly
 * backed by the AppContext singleton. showToast and logWithTag each have a full method, a $default
 * variant where mask bit 2 replaces the third argument with a fallback, and a short overload that
 * always passes mask 2. getColor2 has only the full and $default forms.
 */
package tech.brimevo.smshelper.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import tech.brimevo.smshelper.AppContext;

public final class AndroidUtils {
    public static final int getColor2(int resId, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Context.getColor exists from API 23 (M); older releases read the color through
        // Resources.getColor instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(resId);
        } else {
            android.content.res.Resources res = context.getResources();
            return res.getColor(resId);
        }
    }

    // Uses the application context when bit 2 of mask is set.
    public static int getColor2$default(int resId, Context context, int mask, Object unused) {
        if ((mask & 2) != 0) {
            context = AppContext.Companion.getInstance();
        }

        return getColor2(resId, context);
    }

    public static final String getString2(int resId) {
        String string = AppContext.Companion.getInstance().getString(resId);
        // A null string is turned into a NullPointerException, so callers never receive null.
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public static final String getFormattedString(int resId, Object... formatArgs) {
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        String string = AppContext.Companion.getInstance().getString(resId, formatArgs);
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public static final void showToast(Context receiver, String message, int duration) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(message, "message");
        Toast.makeText(receiver, message, duration).show();
    }

    // Uses a short toast duration when bit 2 of mask is set.
    public static void showToast$default(Context receiver, String message, int duration, int mask, Object unused) {
        if ((mask & 2) != 0) {
            duration = Toast.LENGTH_SHORT;
        }

        showToast(receiver, message, duration);
    }

    public static void showToast(Context receiver, String message) {
        // The LENGTH_SHORT passed here would be replaced anyway, because mask 2 makes the $default
        // variant set duration to LENGTH_SHORT.
        showToast$default(receiver, message, Toast.LENGTH_SHORT, 2, null);
    }

    public static final void logWithTag(Object receiver, String message, String tag) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // Logs the message at debug level under the tag.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Log.d(tag, message);
    }

    public static void logWithTag(Object receiver, String message) {
        // The null tag is replaced, since mask 2 derives the tag from the receiver's class.
        logWithTag$default(receiver, message, null, 2, null);
    }

    // Derives the tag from the receiver's class name when bit 2 of mask is set.
    public static void logWithTag$default(Object receiver, String message, String tag, int mask, Object unused) {
        if ((mask & 2) != 0) {
            // Removes the package prefix from the class name, so
            // tech.brimevo.smshelper.common.AndroidUtils gives the tag ".common.AndroidUtils".
            tag = StringsKt.replace(receiver.getClass().getName(), "tech.brimevo.smshelper", "", false);
        }

        // A receiver outside the app package keeps its full class name as the tag, e.g.
        // java.lang.String stays "java.lang.String".
        logWithTag(receiver, message, tag);
    }

    public static final void clearBuilder(StringBuilder receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // An empty builder is left as is; otherwise delete(0, length) removes every character,
        // leaving length 0.
        boolean isEmpty = receiver.length() == 0;
        if (!isEmpty) {
            receiver.delete(0, receiver.length());
        }

    }
}
