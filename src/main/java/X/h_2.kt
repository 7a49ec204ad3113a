package X

/** A settable future (DispatchTask kind 9 sets it to null). */
class h_2 {
    fun b(value: Any?): Boolean = false
}
