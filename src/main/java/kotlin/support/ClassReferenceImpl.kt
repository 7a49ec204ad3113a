/*
 * Wraps a Java Class as a d_2 whose identity is that class: a() returns it, equality and hash
 * follow it, and toString appends a note that Kotlin reflection is not available.
 */
package kotlin.support

import kotlin.support.d_2

class ClassReferenceImpl(
    val jClass: Class<*>) : d_2 {

    override fun a(): Class<*> {
        return this.jClass
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other is ClassReferenceImpl -> this.jClass == other.jClass
            else -> false
        }
    }

    override fun hashCode(): Int {
        return this.jClass.hashCode()
    }

    override fun toString(): String {
        return this.jClass.toString() + " (Kotlin reflection is not available)"
    }

}
