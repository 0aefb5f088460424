package org.alvanex

import android.util.Log


fun LogSource.logInfo(obj: Any?, exception: Throwable? = null) {
    // Skips building the message when INFO is disabled for this tag.
    if (Log.isLoggable(TAG, Log.INFO)) {
        if (exception == null)
            Log.i(TAG, obj.toString())
        else {
            Log.i(TAG, obj.toString(), exception)
        }
    }
}


internal fun getTag(clazz: Class<*>) = tagFor(clazz)

/** Creates the tag name for a logger from the class's simple name, cut to at most 23 characters. */
private fun tagFor(clazz: Class<*>): String {
    val javaName = clazz.simpleName

    // Android log tags are limited to 23 characters, so longer simple names are cut to their first
    // 23.
    return if (javaName.length <= 23) {
        javaName
    } else {
        javaName.substring(0, 23)
    }

}
