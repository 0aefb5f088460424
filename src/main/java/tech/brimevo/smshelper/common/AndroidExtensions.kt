package tech.brimevo.smshelper.common

import android.content.Context

// The top-level forms of AndroidUtils's calls, for Kotlin callers.

fun getString2(resId: Int): String = AndroidUtils.getString2(resId)

/**
 * Receiver this is passed along, so the tag comes from the caller's object.
 */
fun Any.logWithTag(message: String?) = AndroidUtils.logWithTag(this, message)

fun Context.showToast(message: String) = AndroidUtils.showToast(this, message)
