/*
 * Serializable random source that forwards each call to the shared AppComparators.defaultRandom
 * and is replaced by SerializedDefault when written out.
 */
package random

import checks.BoundsMessages
import java.io.Serializable

class SerializedDefaultRandom: AppComparators(), Serializable {

    private fun writeReplace(): Any = SerializedDefault

    override fun nextBits(bitCount: Int): Int =
        AppComparators.defaultRandom.nextBits(bitCount)

    override fun nextInt(): Int =
        AppComparators.defaultRandom.nextInt()

    override fun nextInt(from: Int, until: Int): Int =
        AppComparators.defaultRandom.nextInt(from, until)

    override fun nextLong(): Long =
        AppComparators.defaultRandom.nextLong()

    override fun nextLong(from: Long, until: Long): Long = throw NullPointerException()

    fun nextDouble(from: Double, until: Double): Double {
        val impl = AppComparators.defaultRandom
        // The negated test also rejects NaN bounds, since every comparison with NaN is false.
        if (!(until > from)) {
            throw IllegalArgumentException(BoundsMessages.rangeError(from, until).toString())
        }

        val origin = from
        val bound = until

        val size: Double
        var nextDown: Double

        if ((bound - origin).isInfinite() && origin.isFinite() && bound.isFinite()) {
            // 区间长度溢出时按半区间计算，避免得到无穷大
            val r = impl.random.nextDouble()
            // Example: from -Double.MAX_VALUE to Double.MAX_VALUE the full width overflows, but
            // each half is finite, so size is MAX_VALUE and adding size*r twice spans the range.
            size = bound / 2 - origin / 2
            nextDown = origin + size * r + size * r
        } else {
            val r = impl.random.nextDouble()
            size = bound - origin
            nextDown = origin + size * r
        }

        // Rounding can land on until itself, so the result is pulled to the largest double below
        // it, keeping the range half-open.
        return if (nextDown >= bound) {
            Math.nextAfter(bound, Double.NEGATIVE_INFINITY)
        } else {
            nextDown
        }
    }
}
