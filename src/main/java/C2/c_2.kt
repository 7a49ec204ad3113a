package C2

/**
 * R8's merge of CircularProgressDrawable's ring (AnimatorCallbacks kind 2): e, f and g the start trim, end trim
 * and rotation, k, l and m their values at the turn's start, i the colours and j the current one's index, n
 * whether the arrow shows.
 */
@Suppress("ClassName")
class c_2 {
    @JvmField var e = 0f
    @JvmField var f = 0f
    @JvmField var g = 0f
    @JvmField var k = 0f
    @JvmField var l = 0f
    @JvmField var m = 0f
    @JvmField var i = IntArray(1)
    @JvmField var j = 0
    @JvmField var n = false

    /** Moves to the colour at index. */
    fun a(index: Int) {
        j = index
    }
}
