package A

/** The camera preview use case: DispatchTask kind 1 runs its step n. */
class f0_2 {
    fun n() {
    }
}
