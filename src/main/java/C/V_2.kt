package C

/** CameraX's image analysis config (R8 name); u is the backpressure strategy option key. DispatchTask kind 11. */
class V_2(@JvmField val config: Any?) {
    companion object {
        @JvmField val u: Any = "camerax.core.imageAnalysis.backpressureStrategy"
    }
}
