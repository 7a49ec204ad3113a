package A

/** The frame analyzer of the camera's analysis use case: a pending frame (O) handed on under its lock (N). DispatchTask kind 0. */
class N_2 {
    @JvmField val N = Any()
    @JvmField var O: Any? = null
    @JvmField var P: Any? = null

    fun e(pending: Any) {
    }
}
