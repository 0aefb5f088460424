/*
 * Converts Serializable objects to and from Base64 text through Java object streams, so they can
 * be kept as strings. The two functions are inverses, and each swallows failures, returning an
 * empty string or null rather than throwing.
 */
package tech.brimevo.smshelper.common

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> String.deserialize(): T? {
    var objectInputStream: ObjectInputStream? = null
    try {
        val bytes = Base64.decode(this, Base64.DEFAULT)
        val byteArrayInputStream = ByteArrayInputStream(bytes)
        objectInputStream = ObjectInputStream(byteArrayInputStream)
        val readObject = objectInputStream.readObject()
        // The cast is unchecked because T is erased, so a wrong T fails later at the caller, not
        // here.
        return readObject as T
    } catch (e: Exception) {
        // Bad Base64, a corrupt stream or a class that cannot be loaded all end here as null.
        return null
    } finally {
        try {
            objectInputStream?.close()
        } catch (e: Exception) {
        }
    }

}

fun Serializable.serialize(): String {
    var byteArrayOutputStream: ByteArrayOutputStream? = null
    var objectOutputStream: ObjectOutputStream? = null
    try {
        byteArrayOutputStream = ByteArrayOutputStream()
        objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(this)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    } catch (e: IOException) {
        return ""
    } finally {
        try {
            objectOutputStream?.close()
            byteArrayOutputStream?.close()
        } catch (e: IOException) {
        }

    }
}
