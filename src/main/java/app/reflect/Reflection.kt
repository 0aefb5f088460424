/*
 * Maps a KClass to its Java Class, swapping each primitive type for its boxed wrapper so the
 * result can stand for object values.
 */
package app.reflect

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

/**
 * Returns the Java class of this [KClass], using the boxed wrapper type for primitives.
 */
fun <T : Any> KClass<T>.getJavaClass(): Class<T> {
    // The cast throws ClassCastException for any receiver that is not a ClassReference.
    val ref = (this as ClassReference)
    val jClass = ref.jClass
    @Suppress("UNCHECKED_CAST")
    return if (jClass.isPrimitive) {
        // Primitives are matched by name, so int gives java.lang.Integer; void matches no branch
        // and is returned unchanged as a primitive.
        when (jClass.name) {
            "boolean" -> Boolean::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "double" -> Double::class.javaObjectType
            else -> jClass
        }
    } else {
        jClass
    } as Class<T>
}
