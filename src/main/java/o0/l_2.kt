package o0

/** The trace helper (R8 name); a is its instance. DispatchTask kind 10. */
object l_2 {
    @JvmField val a: Any = this
}
