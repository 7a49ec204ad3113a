package C

/** CameraX's mutable options bundle (R8 name): s puts an option. DispatchTask kind 11. */
class g0_2 {
    @JvmField val options = HashMap<Any?, Any?>()

    fun s(key: Any?, value: Any?) {
        options[key] = value
    }
}
