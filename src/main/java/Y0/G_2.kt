package Y0

/** The player library's network type observer (R8 name); a is its instance. DispatchTask kind 27. */
object G_2 {
    @JvmField val a: Any = this
}
