package B

/** A task that DispatchTask kind 3 runs (c). */
class e_2 {
    fun c() {
    }
}
