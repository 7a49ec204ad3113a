package U4

/** A task that DispatchTask kind 23 runs under the crash shield (a). */
class j {
    fun a() {
    }
}
