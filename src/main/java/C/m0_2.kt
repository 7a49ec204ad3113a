package C

/** CameraX's options bundle (R8 name): b takes a snapshot of a mutable config. DispatchTask kind 11. */
object m0_2 {
    @JvmStatic
    fun b(config: Any?): Any? = config
}
