package C

/** A camera step that DispatchTask kind 21 runs (c). */
class Q_2 {
    fun c() {
    }
}
