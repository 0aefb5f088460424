package tech.brimevo.smshelper.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A property stored in the default SharedPreferences under name; its default value's type (String
 * or Boolean) decides how it is read and written. Serves Kotlin's "by" as getValue/setValue.
 */
public final class PreferenceDelegate<T> {
    private final Context context;
    private final String name;
    private final T defaultValue;

    public PreferenceDelegate(Context context, String name, T defaultValue) {
        this.context = context;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public final T getValue(Object thisRef, Object property) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The type is decided by defaultValue, so a null default is read as a String.
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(name, (Boolean) defaultValue));
        }
        // Any default that is not a Boolean is cast to String; another type throws
        // ClassCastException.
        return (T) preferences.getString(name, (String) defaultValue);
    }

    public final void setValue(Object thisRef, Object property, T value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Writing goes by the value's own type, not the default's. A null value goes to putString,
        // which removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else {
            editor.putString(name, (String) value);
        }
        // apply writes in the background, but a read right after already sees the new value.
        editor.apply();
    }
}
