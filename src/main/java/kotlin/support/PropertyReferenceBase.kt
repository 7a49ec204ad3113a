/*
 * Gives property references built on c_2 their equality, hashing and text. Two references are
 * equal when d(), c(), e() and u all match, or when a d_2 equals this reference's reflected
 * object. getReflected computes a() once and caches it in n. toString prints the reflected object,
 * or a fixed message naming c() when that object is this reference itself.
 */
package kotlin.support

import kotlin.support.c_2
import mb.a_2
import mb.d_2

public abstract class PropertyReferenceBase : c_2, d_2 {
    val isTopLevel: Boolean = false

    public constructor() : super()

    /**
     * Only bit 0 of flags is passed up, as a boolean; the other bits are dropped, so flags 3 gives
     * true and flags 2 gives false.
     */
    public constructor(receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : super(
        receiver,
        owner,
        name,
        signature,
        flags.and(other = 1) == 1
    )

    final override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other is PropertyReferenceBase -> d() == other.d() && c() == other.c() && e() == other.e() && u == other.u
            other is d_2 -> other == getReflected()
            else -> false
        }
    }

    fun getReflected(): a_2 {
        if (this.isTopLevel) return this
        var reflected = this.n
        if (reflected == null) {
            reflected = this.a()
            this.n = reflected
        }
        return reflected
    }

    final override fun hashCode(): Int {
        // u is left out of the hash, which stays consistent with equals because equal references
        // also share d(), c() and e().
        return ((((this.d().hashCode().times(31)).plus(other = this.c().hashCode())).times(31)).plus(other = this.e().hashCode()))
    }

    final override fun toString(): String {
        val reflected = this.getReflected()
        return if (reflected !== this) {
            reflected.toString()
        } else {
            "property " + this.c() + " (Kotlin reflection is not available)"
        }
    }
}
