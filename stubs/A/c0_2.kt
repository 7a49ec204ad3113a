package A

/** CameraX's preview builder (R8 name): u is its mutable config. DispatchTask kind 11. */
class c0_2(kind: Int) {
    @JvmField val u: Any? = C.g0_2()
}
