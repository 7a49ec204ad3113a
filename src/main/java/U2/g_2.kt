package U2

/** CameraX's image analysis builder (R8 name): u is its mutable config. DispatchTask kind 11. */
class g_2(kind: Int) {
    @JvmField val u: Any? = C.g0_2()
}
