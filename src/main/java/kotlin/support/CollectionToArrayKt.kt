/*
 * Copies a collection into an Object array without relying on its reported size. The array starts
 * at collection.size, grows by about half whenever the iterator yields more, and is trimmed when
 * it yields fewer. The second form fills the caller's array when it is large enough and puts null
 * after the last element, as Collection.toArray(T[]) does; otherwise it allocates a new array of
 * the same component type. An empty collection gives EMPTY_ARRAY, or the caller's array with slot
 * 0 set to null.
 */
package kotlin.support

public fun iterator(array: Array<Any?>): WrappingIterator = WrappingIterator(array)

public fun toArray(collection: Collection<*>): Array<Any?> {
    var containerSize = collection.size
    if (containerSize == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var index = 0
    var result = arrayOfNulls<Any?>(containerSize)

    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result

            // Growth is (n*3+1)>>>1, so 4 full slots become 6 and 1 becomes 2. Once the tripled
            // count wraps so far that the result is not above index, the size jumps to
            // Int.MAX_VALUE - 2.
            containerSize = (index * 3 + 1).ushr(1)
            if (containerSize <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                containerSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(containerSize)
        } else {
            // The iterator ended early, so the array is trimmed to the count read: size 5 with
            // only 3 elements gives a 3-slot copy.
            if (!iterator.hasNext()) return result.copyOf(index)
        }
    }
}

public fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // a missing target array is rejected with a NullPointerException
    if (array == null) throw NullPointerException()

    var containerSize = collection.size
    if (containerSize == 0) {
        if (array.size > 0) array[0] = null
        return array
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    var index = 0
    @Suppress("UNCHECKED_CAST")
    var result = if (containerSize <= array.size)
        array
    else
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, containerSize) as Array<Any?>

    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            containerSize = (index * 3 + 1).ushr(1)
            if (containerSize <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                containerSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(containerSize)
        } else {
            if (!iterator.hasNext()) {
                // Only the caller's own array comes back untrimmed; a grown or newly allocated
                // array is copied down to index elements.
                if (result === array) {
                    array[index] = null // null-terminate array
                    return array
                }
                return result.copyOf(index)
            }
        }
    }
}

val EMPTY_ARRAY: Array<Any?> = arrayOf()
