/*
 * One iterator class over three sources, chosen by constructor: an array, an AbstractList read by
 * index, or the iterator of c_2's a. For the third kind, index starts as b and counts elements
 * still to be skipped. The skip happens on the first hasNext or next call and counts down to 0.
 */
package kotlin.support

import nb.c_2

open class WrappingIterator private constructor(val kind: Int, val source: Any) :
        Iterator<Any?> {
    constructor(array: Array<out Any?>) : this(kind = 0, source = array)
    constructor(collection: kotlin.collections.AbstractList<Any?>) : this(kind = 1, source = collection)
    constructor(sourcePair: c_2<*>) : this(kind = 2, source = sourcePair.a.iterator()) {
        index = sourcePair.b
    }

    var index = 0

    @Suppress("UNCHECKED_CAST")
    final override fun next(): Any? {
        return when (kind) {
            0 -> (source as Array<out Any?>).let {
                try {
                    it[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // The increment is undone, so a failed next leaves index at the array length
                    // and hasNext stays false.
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
            1 -> (source as kotlin.collections.AbstractList<Any?>).let {
                if (!hasNext()) throw NoSuchElementException()
                it[index++]
            }
            // skips the pending count of elements before reading
            else -> (source as Iterator<Any?>).also {
                while (index > 0 && it.hasNext()) {
                    it.next()
                    index--
                }
            }.next()
        }
    }

    @Suppress("UNCHECKED_CAST")
    final override fun hasNext(): Boolean {
        return when (kind) {
            0 -> index < (source as Array<out Any?>).size
            1 -> index < (source as kotlin.collections.AbstractList<Any?>).size
            else -> (source as Iterator<Any?>).also {
                while (index > 0 && it.hasNext()) {
                    it.next()
                    index--
                }
            }.hasNext()
        }
    }
}
