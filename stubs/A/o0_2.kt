package A

/** A camera use case step that DispatchTask kind 14 runs (a). */
class o0_2 {
    fun a() {
    }
}
