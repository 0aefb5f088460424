// Stand-in for Anko's startActivity (Anko is not served): starts activity T from this Context with
// the given name-to-value pairs as extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Serializable?>) {
    val intent = Intent(this, T::class.java)
    for ((name, value) in params) {
        intent.putExtra(name, value)
    }
    // Outside an Activity (a receiver's context) the new activity needs a task of its own.
    if (this !is Activity) {
        // Anko itself adds no such flag here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}
