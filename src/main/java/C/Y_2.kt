package C

/** CameraX's image output config check (R8 name): x validates a use case config. DispatchTask kind 11. */
object Y_2 {
    @JvmStatic
    fun x(config: Any?) {
    }
}
