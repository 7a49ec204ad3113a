package common

import android.util.SparseBooleanArray

/** A set of int flags, taken once its builder is done. */
class FlagSet(private val flags: SparseBooleanArray) {
    fun contains(flag: Int): Boolean = flags.get(flag)

    fun size(): Int = flags.size()
}
