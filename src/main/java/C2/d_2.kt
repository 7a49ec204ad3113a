package C2

/**
 * R8's merge of androidx.swiperefreshlayout's CircularProgressDrawable state that its ring animator's listener
 * reads (AnimatorCallbacks kind 2): x counts the rotations, y asks for the finishing turn, and a applies one frame
 * to the ring. Nothing in the program draws with it.
 */
@Suppress("ClassName")
class d_2 {
    @JvmField var x = 0f
    @JvmField var y = false

    @Suppress("UNUSED_PARAMETER")
    fun a(interpolatedTime: Float, ring: c_2, lastFrame: Boolean) {
    }
}
