package Y0

import android.content.Context
import java.lang.ref.WeakReference

/** The player library's network type listener (R8 name): a holds the bandwidth meter weakly, c gives the network type (b). DispatchTask kind 27. */
class q_2(@JvmField val a: WeakReference<Listener>, @JvmField val c: TypeSource) {
    /** The registered listener: a is the bandwidth meter. */
    class Listener(@JvmField val a: Meter?)

    fun interface TypeSource {
        fun b(): Int
    }

    /** The bandwidth meter's state: network type (n), country (o), bitrate estimate (l) and the transfer counters. */
    open class Meter(@JvmField val a: Context?) {
        @JvmField var n = 0
        @JvmField var e = false
        @JvmField var o: String? = null
        @JvmField var l = 0L
        @JvmField val d = Any()
        @JvmField var g = 0
        @JvmField var h = 0L
        @JvmField var i = 0L
        @JvmField var k = 0L
        @JvmField var j = 0L
        @JvmField val f = Samples()

        /** The initial bitrate estimate for a network type. */
        open fun a(state: Int): Long = 1_000_000L

        /** Reports a bandwidth sample to the listeners. */
        open fun b(elapsedMs: Int, bytes: Long, bitrate: Long) {
        }
    }

    /** The sliding percentile's samples. */
    class Samples {
        @JvmField val a = ArrayList<Any?>()
        @JvmField var c = -1
        @JvmField var d = 0
        @JvmField var e = 0
    }
}
