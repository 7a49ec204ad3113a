package L

/** A step that DispatchTask kind 16 marks (y) and runs (c). */
class e_2 {
    @JvmField var y = false

    fun c() {
    }
}
