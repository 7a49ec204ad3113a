package K

/** A step that DispatchTask kind 13 marks (C) and runs (c). */
class c_2 {
    @JvmField var C = false

    fun c() {
    }
}
